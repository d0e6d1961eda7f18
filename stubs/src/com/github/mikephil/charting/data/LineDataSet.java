/*
 * Stand-in of MPAndroidChart 2.1 (com.github.mikephil.charting, not served by the registries):
 * only the members the app calls; LineChart draws the data it is given.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** A line's values and how it is drawn (colour, width, fill). */
public class LineDataSet {
    public final List<Entry> entries;
    public final String label;
    public int color = 0xFF4182E2;
    public int circleColor = 0xFFFF0000;
    public float lineWidth = 1f;
    public float circleSize = 3f;
    public int fillAlpha = 45;
    public int fillColor = 0xFF4182E2;
    public boolean drawFilled;
    public boolean drawCircles = true;
    public int highLightColor = 0xFFFF9742;
    public float highlightLineWidth = 1f;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setCircleSize(float size) {
        this.circleSize = size;
    }

    /**
     * This call is ignored in this stub, unlike the library, where it turns the hole inside each
     * circle on or off.
     */
    public void setDrawCircleHole(boolean enabled) {
    }

    /**
     * This call is ignored in this stub, unlike the library, where it sets the text size of the
     * values drawn on the line.
     */
    public void setValueTextSize(float size) {
    }

    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    /** Smooth curves are drawn as straight segments here. */
    public void setDrawCubic(boolean enabled) {
    }

    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    public void setHighlightLineWidth(float width) {
        this.highlightLineWidth = width;
    }
}
