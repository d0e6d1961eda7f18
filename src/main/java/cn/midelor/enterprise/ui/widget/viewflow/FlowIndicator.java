/*
 * Extends the view-switch listener so it can be bound to a ViewFlow and receive the current and
 * previous scroll offsets.
 */
package cn.midelor.enterprise.ui.widget.viewflow;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    void setViewFlow(ViewFlow view);

    void onScrolled(int horizontalOffset, int verticalOffset, int oldHorizontalOffset, int oldVerticalOffset);

}
