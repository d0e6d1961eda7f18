/*
 * Gives a wheel its item count, the text of each item by index, and a maximum length.
 */
package cn.midelor.enterprise.ui.widget.timewheel;

public interface WheelAdapter {
    public int getItemsCount();

    public String getItem(int index);

    public int getMaximumLength();
}
