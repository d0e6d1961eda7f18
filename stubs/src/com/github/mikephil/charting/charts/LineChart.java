/*
 * Stand-in of MPAndroidChart 2.1 (com.github.mikephil.charting, not served by the registries):
 * only the members the app calls; LineChart draws the data it is given.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A line chart: the y axis on the left with its labels, the x labels below (through the x axis'
 * formatter), each data set as a line (filled below when asked). A tap selects the nearest x
 * index: the marker view is drawn there and the listener is told. No zoom, drag or animation.
 */
public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPort = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    /**
     * Empty by default and drawn only when there is no data, unlike the library, whose description
     * defaults to "Description" and is drawn at the lower right beside the data.
     */
    private String description = "";
    private boolean touchEnabled = true;
    private boolean highlightEnabled = true;
    private boolean drawBorders;
    private Highlight selected;

    public LineChart(Context context) {
        super(context);
    }

    /**
     * The argument is ignored and no grid background is ever filled, unlike the library, which
     * paints the area behind the grid when this is on.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * Ignored, as are setScaleEnabled and setPinchZoom below: this chart never drags, scales or
     * pinch-zooms, whatever is passed, unlike the library's.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    public void setMarkerView(MarkerView marker) {
        this.marker = marker;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Draws at once (no animation). */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return data == null || data.xVals == null ? 0 : data.xVals.size();
    }

    private float[] range() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.dataSets) {
                for (Entry e : set.entries) {
                    min = Math.min(min, e.getVal());
                    max = Math.max(max, e.getVal());
                }
            }
        }
        if (min > max) {
            min = 0;
            max = 0;
        }
        float lo = axisLeft.getAxisMinimum(min);
        float hi = axisLeft.getAxisMaximum(max);
        if (hi <= lo) {
            hi = lo + 1;
        }
        return new float[] {lo, hi};
    }

    private float xOf(int index) {
        int n = Math.max(1, count() - 1);
        return viewPort.left + (viewPort.right - viewPort.left) * index / n;
    }

    private float yOf(float val, float[] r) {
        return viewPort.bottom - (viewPort.bottom - viewPort.top) * (val - r[0]) / (r[1] - r[0]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = 10 * getResources().getDisplayMetrics().density;
        paint.setTextSize(text);
        viewPort.left = axisLeft.isEnabled() ? text * 5 : text;
        viewPort.top = text;
        viewPort.right = getWidth() - text;
        viewPort.bottom = getHeight() - text * 2;
        if (data == null || count() == 0) {
            paint.setColor(Color.GRAY);
            // With no data the description text stands in for the library's own no-data message.
            canvas.drawText(description, viewPort.left, viewPort.top + text, paint);
            return;
        }
        float[] r = range();
        if (axisLeft.isEnabled()) {
            int labels = Math.max(2, axisLeft.getLabelCount());
            for (int i = 0; i < labels; i++) {
                float v = r[0] + (r[1] - r[0]) * i / (labels - 1);
                float y = yOf(v, r);
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(viewPort.left, y, viewPort.right, y, paint);
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(axisLeft.getFormattedLabel(v), 0, y, paint);
            }
        }
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(xAxis.getAxisLineWidth());
            canvas.drawLine(viewPort.left, viewPort.bottom, viewPort.right, viewPort.bottom, paint);
            paint.setColor(xAxis.getTextColor());
            for (int i = 0; i < count(); i++) {
                String label = data.xVals.get(i);
                if (xAxis.getValueFormatter() != null) {
                    label = xAxis.getValueFormatter().getXValue(label, i, viewPort);
                }
                canvas.drawText(label, xOf(i), viewPort.bottom + text * 1.5f, paint);
            }
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(viewPort.left, viewPort.top, viewPort.right, viewPort.bottom, paint);
        }
        for (LineDataSet set : data.dataSets) {
            Path line = new Path();
            for (int i = 0; i < set.entries.size(); i++) {
                Entry e = set.entries.get(i);
                if (i == 0) {
                    line.moveTo(xOf(e.getXIndex()), yOf(e.getVal(), r));
                } else {
                    line.lineTo(xOf(e.getXIndex()), yOf(e.getVal(), r));
                }
            }
            if (set.drawFilled && !set.entries.isEmpty()) {
                Path fill = new Path(line);
                fill.lineTo(xOf(set.entries.get(set.entries.size() - 1).getXIndex()), viewPort.bottom);
                fill.lineTo(xOf(set.entries.get(0).getXIndex()), viewPort.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.fillColor);
                paint.setAlpha(set.fillAlpha);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.lineWidth * getResources().getDisplayMetrics().density);
            paint.setColor(set.color);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            if (set.drawCircles) {
                paint.setColor(set.circleColor);
                for (Entry e : set.entries) {
                    canvas.drawCircle(xOf(e.getXIndex()), yOf(e.getVal(), r), set.circleSize, paint);
                }
            }
        }
        if (selected != null) {
            float x = xOf(selected.getXIndex());
            LineDataSet set = data.dataSets.get(selected.getDataSetIndex());
            paint.setColor(set.highLightColor);
            paint.setStrokeWidth(set.highlightLineWidth);
            canvas.drawLine(x, viewPort.top, x, viewPort.bottom, paint);
            if (marker != null) {
                Entry e = entryAt(selected);
                float y = e == null ? viewPort.top : yOf(e.getVal(), r);
                marker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
                canvas.save();
                canvas.translate(x + marker.getXOffset(x), y + marker.getYOffset(y));
                marker.draw(canvas);
                canvas.restore();
            }
        }
    }

    private Entry entryAt(Highlight h) {
        for (Entry e : data.dataSets.get(h.getDataSetIndex()).entries) {
            if (e.getXIndex() == h.getXIndex()) {
                return e;
            }
        }
        return null;
    }

    /** A tap selects the x index nearest to it on the first data set. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || count() == 0 || data.dataSets.isEmpty()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float width = Math.max(1, viewPort.right - viewPort.left);
            int index = Math.round((event.getX() - viewPort.left) / width * Math.max(1, count() - 1));
            index = Math.max(0, Math.min(count() - 1, index));
            // The data set index is always 0, so only the first set can be selected, unlike the
            // library, which picks the set whose value lies nearest the touch.
            Highlight h = new Highlight(index, 0);
            Entry e = entryAt(h);
            if (e == null) {
                selected = null;
                if (listener != null) {
                    listener.onNothingSelected();
                }
            } else {
                selected = highlightEnabled || marker != null ? h : null;
                if (marker != null) {
                    marker.refreshContent(e, h);
                }
                if (listener != null) {
                    listener.onValueSelected(e, 0, h);
                }
            }
            invalidate();
        }
        return true;
    }
}
