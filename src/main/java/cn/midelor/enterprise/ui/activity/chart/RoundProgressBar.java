/*
 * Custom view that draws a circular progress ring: a full background circle, then an arc clockwise
 * from the top sized by progress, then the percentage centered. Setters other than setProgress
 * only store values, so they take effect on the next redraw.
 */
package cn.midelor.enterprise.ui.activity.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰环上按进度（0–100）画一段进度色的弧，中间写百分数。
 */
public class RoundProgressBar extends View
{
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float roundWidth = 1;

    private float textSize = 20;

    private int cricleColor = Color.LTGRAY;

    private int cricleProgressColor = Color.BLUE;

    private int textColor = Color.BLUE;

    private float progress;

    public RoundProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setRoundWidth(float roundWidth)
    {
        this.roundWidth = roundWidth;
    }

    public void setTextSize(float textSize)
    {
        this.textSize = textSize;
    }

    public void setCricleColor(int cricleColor)
    {
        this.cricleColor = cricleColor;
    }

    public void setCricleProgressColor(int cricleProgressColor)
    {
        this.cricleProgressColor = cricleProgressColor;
    }

    public void setTextColor(int textColor)
    {
        this.textColor = textColor;
    }

    public void setProgress(float progress)
    {
        // Clamps to 0–100, so 130 becomes 100 and -5 becomes 0, then requests a redraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress()
    {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Stroke width is given in dp and converted to pixels, and the radius subtracts it to keep
        // the stroke inside the view. Example: a 200x160 view with width 2 at density 2 gives 4px
        // and r = 76.
        float width = roundWidth * getResources().getDisplayMetrics().density;
        float r = Math.min(getWidth(), getHeight()) / 2f - width;
        RectF oval = new RectF(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(cricleColor);
        canvas.drawOval(oval, paint);
        paint.setColor(cricleProgressColor);
        // Starts at -90 degrees, the top, and sweeps 3.6 degrees per percent, so 25 draws a
        // quarter arc.
        canvas.drawArc(oval, -90, 360 * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Lowering the baseline by a third of the text size roughly centers the text vertically.
        // Progress prints as a float, for example 25.0%.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + textSize / 3, paint);
    }
}
