/*
 * Chart marker that shows the highlighted entry's value in a small view placed above the point.
 * Money lines format the value with formatMoneyUtils plus the yuan unit. Other lines print whole
 * numbers without a decimal part.
 */
package cn.midelor.enterprise.ui.activity.draw;

import android.content.Context;
import android.widget.TextView;

import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.utils.DateUtil;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * 折线图选中点上方的小标签：写出该点的值（金额线的值是分，写成元），居中在点的上方。
 */
public class MyMarkerView extends MarkerView
{
    private final TextView tvContent;

    private final boolean isMoney;

    public MyMarkerView(Context context, int layoutResource, boolean isMoney)
    {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
        this.isMoney = isMoney;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight)
    {
        float v = e.getVal();
        // Non-money values drop the decimal part when whole: 3.0 prints as 3, while 2.5 stays 2.5.
        tvContent.setText(isMoney ? DateUtil.formatMoneyUtils(v) + getContext().getString(R.string.pay_yuan)
            : v == (long) v ? String.valueOf((long) v) : String.valueOf(v));
    }

    @Override
    public int getXOffset(float xpos)
    {
        // Offsets are measured from the touched point, so negative values move the marker left and
        // up.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos)
    {
        return -getHeight();
    }
}
