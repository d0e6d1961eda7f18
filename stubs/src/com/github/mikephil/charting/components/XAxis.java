/*
 * Stand-in of MPAndroidChart 2.1 (com.github.mikephil.charting, not served by the registries):
 * only the members the app calls; LineChart draws the data it is given.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;

/** The x axis: its labels come from the data's x values through the formatter. */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    XAxisPosition position = XAxisPosition.TOP;
    int spaceBetweenLabels = 4;
    XAxisValueFormatter formatter;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setSpaceBetweenLabels(int characters) {
        this.spaceBetweenLabels = characters;
    }

    public void setValueFormatter(XAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public XAxisValueFormatter getValueFormatter() {
        return formatter;
    }
}
