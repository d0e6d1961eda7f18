/*
 * ListView that exposes refresh and load-more callback interfaces for its owner to implement. It
 * also holds a text value that onfinish sets and both completion methods clear.
 */
package cn.midelor.enterprise.ui.activity.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 带下拉刷新与加载更多回调的列表（账单页实现其接口）。
 */
public class NewPullDownListView extends ListView {

    /**
     * Implemented by the list's owner: onRefresh reloads and onLoadMore appends.
     */
    public interface OnRefreshListioner {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnLoadDateRefreshListioner {
        void onLoadMoreDate();
    }

    private String finishText;

    public NewPullDownListView(Context context) {
        super(context);
    }

    public NewPullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onfinish(String text) {
        finishText = text;
    }

    public void onRefreshComplete() {
        finishText = null;
    }

    public void onLoadMoreComplete() {
        finishText = null;
    }
}
