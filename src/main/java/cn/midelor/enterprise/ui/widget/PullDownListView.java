package cn.midelor.enterprise.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Compile-level shell of issue 5's pull-down list (drop at merge): a plain ListView with one empty
 * header row (callers index rows from position 1); no pull or load-more gestures.
 */
public class PullDownListView extends LinearLayout {

    public ListView mListView;

    public PullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        mListView.addHeaderView(new View(context));
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRefreshListioner(OnRefreshListioner listener) {
    }

    public void setMore(boolean more) {
    }

    public void setAutoLoadMore(boolean auto) {
    }

    public void onRefreshComplete() {
    }

    public void onLoadMoreComplete() {
    }

    public void onfinish(String text) {
    }

    public interface OnRefreshListioner {
        void onRefresh();

        void onLoadMore();
    }
}
