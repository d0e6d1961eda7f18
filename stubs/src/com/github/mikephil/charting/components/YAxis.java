/*
 * Stand-in of MPAndroidChart 2.1 (com.github.mikephil.charting, not served by the registries):
 * only the members the app calls; LineChart draws the data it is given.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/** The value axis: its range (min, max), label count and label formatter. */
public class YAxis extends AxisBase {
    Float min;
    Float max;
    int labelCount = 6;
    YAxisValueFormatter formatter;

    /**
     * The body is empty: this stub keeps no limit lines, unlike the library, where this call
     * clears the axis's limit lines.
     */
    public void removeAllLimitLines() {
    }

    public void setAxisMinValue(float min) {
        this.min = min;
    }

    public void setAxisMaxValue(float max) {
        this.max = max;
    }

    /**
     * The force flag is ignored here, unlike the library, which keeps it to make the axis draw
     * exactly that many labels.
     */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /**
     * False leaves any minimum already set, including a zero from an earlier true call, unlike the
     * library, where false turns starting at zero off again.
     */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            min = 0f;
        }
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    /** The label of a value: the formatter's text, else the value with up to one decimal. */
    public String getFormattedLabel(float value) {
        if (formatter != null) {
            return formatter.getFormattedValue(value, this);
        }
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    /** The lowest value shown: the set minimum, else the data's. */
    public float getAxisMinimum(float dataMin) {
        return min != null ? min : dataMin;
    }

    /** The highest value shown: the set maximum, else the data's. */
    public float getAxisMaximum(float dataMax) {
        return max != null ? max : dataMax;
    }
}
