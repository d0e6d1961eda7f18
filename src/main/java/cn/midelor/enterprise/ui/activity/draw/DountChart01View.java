/*
 * Custom view that draws a donut chart from an OrderTotalInfo. Each pay type's share of the total
 * becomes a colored arc, drawn clockwise from the top. The total is written in the center, as a
 * count or as a formatted amount. The color helper maps pay type ids to fixed colors and is
 * package-visible.
 */
package cn.midelor.enterprise.ui.activity.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import cn.midelor.enterprise.bussiness.model.OrderTotalInfo;
import cn.midelor.enterprise.bussiness.model.OrderTotalItemInfo;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.utils.DateUtil;

/**
 * 环形图：各支付方式占总金额（isCount 为总笔数）的份额，一种颜色一段；中间写总数。没有数据时画一个灰环。
 */
public class DountChart01View extends View
{
    private final OrderTotalInfo info;

    private final boolean isCount;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DountChart01View(Context context, OrderTotalInfo info, boolean isCount)
    {
        super(context);
        this.info = info;
        this.isCount = isCount;
    }

    /** 微信绿、支付宝蓝、QQ 钱包浅蓝、京东红，其他灰。 */
    static int color(int payTypeId)
    {
        switch (payTypeId)
        {
            case 1:
                return Color.parseColor("#1AAD19");
            case 2:
                return Color.parseColor("#1E88E5");
            case 4:
                return Color.parseColor("#12B7F5");
            case 12:
                return Color.parseColor("#E53935");
            default:
                return Color.parseColor("#9E9E9E");
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float ring = 24 * getResources().getDisplayMetrics().density;
        // Subtracting the stroke width keeps the ring inside the view, because a stroke is
        // centered on the oval. Example: a 300x200 view at density 2 gives ring 48 and size 152,
        // so the stroke spans 0 to 200 vertically.
        float size = Math.min(getWidth(), getHeight()) - ring;
        RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2,
            (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        long total = isCount ? info.getCountTotalCount() : info.getCountTotalFee();
        float start = -90;
        // A zero or negative total, or no item list, draws a plain gray ring and skips dividing by
        // the total.
        if (total <= 0 || info.getOrderTotalItemInfo() == null)
        {
            paint.setColor(Color.LTGRAY);
            canvas.drawOval(oval, paint);
        }
        else
        {
            for (OrderTotalItemInfo item : info.getOrderTotalItemInfo())
            {
                // Each arc starts where the previous one ended; total 400 and an item of 100
                // sweeps 90 degrees. The arcs close the circle only when the items sum to the
                // total.
                float sweep = 360f * (isCount ? item.getSuccessCount() : item.getSuccessFee()) / total;
                paint.setColor(color(item.getPayTypeId()));
                canvas.drawArc(oval, start, sweep, false, paint);
                start += sweep;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        // The center shows the total even in the gray case, for example 0 followed by the count
        // unit.
        String center = isCount ? total + getContext().getString(R.string.stream_cases)
            : DateUtil.formatMoneyUtils(total) + getContext().getString(R.string.pay_yuan);
        canvas.drawText(center, getWidth() / 2f, getHeight() / 2f, paint);
    }
}
