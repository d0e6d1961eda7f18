/*
 * Custom view that draws a bar chart from parallel lists of labels and totals, one bar per index
 * up to the shorter list. Bars scale to the largest value, and the selected bar, initially the
 * last, gets its own color. A tap picks the bar under the finger, writes its label and formatted
 * value into the two TextViews the caller supplied, and redraws.
 */
package cn.midelor.enterprise.ui.activity.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.model.OrderTotalItemInfo;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.utils.DateUtil;

import java.util.List;

/**
 * 走势直方图：每个标签（月份）一根柱，高为金额（isCount 为笔数）；点一根柱，月份与数值写到给出的两个 TextView。
 */
public class BarChart02View extends View
{
    private final List<?> labels;

    private final List<OrderTotalItemInfo> items;

    private final TextView tvLabel;

    private final TextView tvValue;

    private final boolean isCount;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int selected;

    public BarChart02View(Context context, List<?> labels, List<OrderTotalItemInfo> items, TextView tvLabel,
        TextView tvValue, boolean isCount)
    {
        super(context);
        this.labels = labels;
        this.items = items;
        this.tvLabel = tvLabel;
        this.tvValue = tvValue;
        this.isCount = isCount;
        // Starts on the last item. With an empty list this is -1, so no bar is highlighted.
        this.selected = items.size() - 1;
    }

    private long value(int i)
    {
        // Count mode reads success counts and otherwise success fees; fees go through
        // formatMoneyUtils only when displayed.
        return isCount ? items.get(i).getSuccessCount() : items.get(i).getSuccessFee();
    }

    private int bars()
    {
        // Bounds every loop so label and item lists of different lengths never index past either
        // one.
        return Math.min(labels.size(), items.size());
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        int n = bars();
        if (n == 0)
        {
            return;
        }
        float text = 12 * getResources().getDisplayMetrics().density;
        paint.setTextSize(text);
        // Reserves two text heights at the bottom for the labels and one at the top as a margin.
        float bottom = getHeight() - text * 2;
        float top = text;
        float slot = getWidth() / (float) n;
        // Starting at 1 avoids dividing by zero when every value is 0; such bars are drawn with
        // zero height.
        long max = 1;
        for (int i = 0; i < n; i++)
        {
            max = Math.max(max, value(i));
        }
        for (int i = 0; i < n; i++)
        {
            // Example: bottom - top = 200, value 50 and max 100 give a 100px bar.
            float h = (bottom - top) * value(i) / max;
            paint.setColor(i == selected ? Color.parseColor("#ff9742") : Color.parseColor("#4182E2"));
            // Each bar fills the middle half of its slot. With width 300 and 6 bars the slot is
            // 50, so bar 0 spans 12.5 to 37.5.
            canvas.drawRect(slot * i + slot / 4, bottom - h, slot * i + slot * 3 / 4, bottom, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(String.valueOf(labels.get(i)), slot * i + slot / 4, bottom + text * 1.5f, paint);
        }
    }

    /** 点中的柱：写出它的月份与数值。 */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int n = bars();
        if (n == 0)
        {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // Maps the x position to a slot: with slot 50, x = 130 gives 2. The clamp keeps edge
            // touches inside 0..n-1.
            int i = (int) (event.getX() / (getWidth() / (float) n));
            selected = Math.max(0, Math.min(n - 1, i));
            tvLabel.setText(String.valueOf(labels.get(selected)));
            if (isCount)
            {
                tvValue.setText(value(selected) + getContext().getString(R.string.stream_cases));
            }
            else
            {
                tvValue.setText(DateUtil.formatMoneyUtils(value(selected)) + getContext().getString(R.string.pay_yuan));
            }
            invalidate();
        }
        // Returning true for ACTION_DOWN as well is what lets the view receive the later
        // ACTION_UP.
        return true;
    }
}
