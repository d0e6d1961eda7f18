/*
 * Stand-in of MPAndroidChart 2.1 (com.github.mikephil.charting, not served by the registries):
 * only the members the app calls; LineChart draws the data it is given.
 */
package com.github.mikephil.charting.components;

/** What every axis of the chart shares: shown or not, line and text colours. */
public class AxisBase {
    boolean enabled = true;
    int axisLineColor = 0xFFCCCCCC;
    float axisLineWidth = 1f;
    int textColor = 0xFF000000;
    int gridColor = 0xFFCCCCCC;
    boolean drawGridLines = true;
    boolean drawAxisLine = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        this.axisLineWidth = width;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public int getGridColor() {
        return gridColor;
    }
}
