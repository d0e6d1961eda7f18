/*
 * Callback that receives a wheel view together with its old and new integer values.
 */
package cn.midelor.enterprise.ui.widget.timewheel;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
