/*
 * Wraps a ListView in a FrameLayout and adds a text header that shows the refresh state. A
 * downward drag longer than the header's height triggers pullDown, which records a refresh type
 * and calls the listener. The owner reads getRefreshType and calls onRefreshComplete when done.
 */
package cn.midelor.enterprise.ui.activity.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载的列表。列表带一行头部（下拉提示），所以行号比数据下标大 1。
 * getRefreshType：1 下拉到顶（重新加载第一页），2 其它下拉（只结束刷新）；滑到底部由列表的滚动监听加载下一页。
 */
public class PullToRefreshListView extends FrameLayout {

    private final ListView listView;
    private final TextView header;
    private PullToRefreshBase.OnRefreshListener onRefreshListener;
    private int refreshType = 1;
    private float downY;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
        // The header is not selectable and shifts adapter positions by one, so row 1 is data item
        // 0.
        listView.addHeaderView(header, null, false);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /** 下拉（列表在顶部时为 1，否则为 2）或上拉到底（3）时调用。 */
    public void setRefreshing(int type) {
        // Stored before the callback so the listener sees the new type through getRefreshType.
        refreshType = type;
        header.setText("正在刷新...");
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /** 用户下拉：列表在顶部时重新加载。 */
    public void pullDown() {
        setRefreshing(listView.getFirstVisiblePosition() == 0 ? 1 : 2);
    }

    /** 手指向下拉过头部一行的高度再抬起，即为一次下拉（pullDown）。 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - downY > header.getHeight()) {
            // Example: with a 40px header, a finger down at y 100 and up at 150 moves 50px, so it
            // counts as a pull.
            pullDown();
        }
        // The event is always passed on, so normal scrolling and clicks still reach the list.
        return super.dispatchTouchEvent(ev);
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void onRefreshComplete() {
        header.setText("下拉刷新");
    }
}
