/*
 * A FrameLayout that only passes its context and attributes to its parent. ViewSwitchListener
 * declares no methods, so implementing it asks nothing of a class.
 */
package cn.midelor.enterprise.ui.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 横向翻页控件。FlowIndicator 是它的翻页监听；应用中没有使用它的界面。
 */
public class ViewFlow extends FrameLayout {

    /** 翻页监听 */
    public interface ViewSwitchListener {
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
