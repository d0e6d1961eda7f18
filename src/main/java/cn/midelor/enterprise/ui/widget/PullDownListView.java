/*
 * Wraps a ListView with a refresh header row and a load-more footer row, both plain TextViews
 * added in onFinishInflate. dispatchTouchEvent starts a refresh, and the footer click starts a
 * load, as does the scroll listener when auto-load is on. The more and loading flags and the
 * header's visibility decide which requests may start. Callers end a cycle with
 * onLoadMoreComplete, onRefreshComplete or onfinish. The footer stays hidden and inert until
 * setMore(true) is called.
 */
package cn.midelor.enterprise.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、点底部加载更多的列表。布局里放一个 ListView 作为它的子视图（mListView）；
 * 在列表顶部下拉后松开调 onRefresh，点"加载更多"（或开了自动加载时滑到底部）调 onLoadMore。
 */
public class PullDownListView extends LinearLayout {

    public interface OnRefreshListioner {
        void onRefresh();

        void onLoadMore();
    }

    /** 下拉超过这么多像素松开即刷新 */
    private static final int PULL_DISTANCE = 120;

    public ListView mListView;

    private TextView header;

    private TextView footer;

    private OnRefreshListioner listener;

    /**
     * Set only by setMore; together with loading it gates the footer click.
     */
    private boolean more;

    /**
     * Set when a load starts and cleared by onLoadMoreComplete, so repeated clicks or scroll
     * callbacks start at most one load at a time.
     */
    private boolean loading;

    private boolean autoLoadMore;

    /**
     * Y of the last ACTION_DOWN if the list was at its top at that moment; -1 means no pull is
     * being tracked.
     */
    private float downY = -1;

    public PullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If several ListView children exist, the loop keeps the last one.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                mListView = (ListView) getChildAt(i);
            }
        }
        // Without a ListView child a full-size one is created, so mListView is never null after
        // inflation.
        if (mListView == null) {
            mListView = new ListView(getContext());
            addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        header = new TextView(getContext());
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 16, 0, 16);
        header.setText("刷新中...");
        header.setVisibility(GONE);
        // 刷新提示是列表的第一行，所以调用方按 position - 1 取数据
        mListView.addHeaderView(header, null, false);
        footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        footer.setText("加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (more && !loading && listener != null) {
                    loading = true;
                    footer.setText("加载中...");
                    listener.onLoadMore();
                }
            }
        });
        mListView.addFooterView(footer, null, false);
        footer.setVisibility(GONE);
        // This takes the list's only scroll listener, so setting another one on mListView later
        // would stop auto-loading.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // onScroll fires many times near the end, and the footer's loading guard turns
                // them into a single onLoadMore. Example: first 10, visible 5, total 15 triggers
                // it.
                if (autoLoadMore && visible > 0 && first + visible >= total) {
                    footer.performClick();
                }
            }
        });
    }

    /** 滑到底部时自动加载更多 */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** 结束刷新与加载，在列表顶部短暂显示结果文字 */
    public void onfinish(String text) {
        onLoadMoreComplete();
        header.setText(text);
        header.setVisibility(VISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                header.setVisibility(GONE);
                header.setText("刷新中...");
            }
        }, 1000);
    }

    public void setRefreshListioner(OnRefreshListioner listener) {
        this.listener = listener;
    }

    /** Shows or hides the "load more" footer. */
    public void setMore(boolean more) {
        this.more = more;
        footer.setVisibility(more ? VISIBLE : GONE);
    }

    public void onRefreshComplete() {
        header.setVisibility(GONE);
    }

    public void onLoadMoreComplete() {
        loading = false;
        footer.setText("加载更多");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at y 200 with the list at its top and up at y 350 gives 150, which
                // is over the 120 raw pixels, so a refresh starts; up at 300 gives 100 and nothing
                // happens. A visible header means a refresh or the one-second result text is
                // showing, so no second refresh starts.
                if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE && listener != null
                    && header.getVisibility() != VISIBLE) {
                    header.setVisibility(VISIBLE);
                    listener.onRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        // The event always goes on to the list, so a pull still scrolls and taps still register.
        return super.dispatchTouchEvent(ev);
    }

    private boolean atTop() {
        // An empty list counts as the top; otherwise position 0, the header row, must be first
        // visible and its top must not be scrolled above the list.
        return mListView.getChildCount() == 0
            || (mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= 0);
    }
}
