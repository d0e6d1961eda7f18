/*
 * Holds the refresh callback interface that PullToRefreshListView calls.
 */
package cn.midelor.enterprise.ui.activity.list;

/**
 * 下拉刷新控件的公共部分：刷新回调接口。
 */
public class PullToRefreshBase {

    public interface OnRefreshListener {
        void onRefresh();
    }
}
