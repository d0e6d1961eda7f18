/*
 * A plain View that only passes its context and attributes on to View; it draws nothing of its own
 * and keeps no state.
 */
package cn.midelor.enterprise.ui.widget.timewheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮选择控件。OnWheelChangedListener、OnWheelScrollListener 以它为事件来源；应用中没有使用它的界面。
 */
public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
