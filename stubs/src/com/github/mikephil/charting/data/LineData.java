/*
 * Stand-in of MPAndroidChart 2.1 (com.github.mikephil.charting, not served by the registries):
 * only the members the app calls; LineChart draws the data it is given.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** The x labels and the lines of a LineChart. */
public class LineData {
    public final List<String> xVals;
    public final List<LineDataSet> dataSets;
    public boolean drawValues = true;

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }
}
