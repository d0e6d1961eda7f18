/*
 * Callbacks a swipe list makes about a row, by position: opening, closing and moving with
 * direction, front and back view clicks, choice-mode changes, reaching the list's ends, and
 * dismissing rows.
 */
package cn.midelor.enterprise.ui.widget.swipelistview;

/**
 * SwipeListView BaseSwipeListViewListener，SwipeListViewListener 必须实现的接口
 *
 */
public interface SwipeListViewListener {
    int onChangeSwipeMode(int position);

    void onClickFrontView(int position);

    void onClickBackView(int position);

    void onOpened(int position, boolean toRight);

    void onClosed(int position, boolean fromRight);

    void onListChanged();

    void onMove(int position, float x);

    void onStartOpen(int position, int action, boolean right);

    void onStartClose(int position, boolean right);

    void onChoiceChanged(int position, boolean selected);

    void onChoiceStarted();

    void onChoiceEnded();

    void onFirstListItem();

    void onLastListItem();

    /**
     * The positions of the dismissed rows arrive together in one array.
     */
    void onDismiss(int[] reverseSortedPositions);
}
