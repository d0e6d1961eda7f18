/*
 * Stand-in of MPAndroidChart 2.1 (com.github.mikephil.charting, not served by the registries):
 * only the members the app calls; LineChart draws the data it is given.
 */
package com.github.mikephil.charting.utils;

/** The chart's drawing area (left, top, right, bottom in pixels). */
public class ViewPortHandler {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
