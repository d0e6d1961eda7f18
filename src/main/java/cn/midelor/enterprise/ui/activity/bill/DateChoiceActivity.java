/*
 * Lets the user choose a start and an end day, neither later than today. The end must not be
 * before the start. The range is sent through HandlerManager as one string with whole-day times,
 * and the screen then closes.
 */
package cn.midelor.enterprise.ui.activity.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.utils.HandlerManager;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选统计区间：开始与结束日期（不晚于今天、结束不早于开始），确定后经 HandlerManager 22/23 交回
 * "开始 00:00:00|结束 23:59:59" 并关闭。
 */
public class DateChoiceActivity extends TemplateActivity
{
    private DatePicker dpStart;

    private DatePicker dpEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_choice);
        dpStart = getViewById(R.id.dp_start);
        dpEnd = getViewById(R.id.dp_end);
        // Taken once when the screen opens, so both pickers are capped at that moment.
        long now = Calendar.getInstance().getTimeInMillis();
        dpStart.setMaxDate(now);
        dpEnd.setMaxDate(now);
        getViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String start = day(dpStart);
                String end = day(dpEnd);
                // A plain string comparison orders the days correctly because day() always writes
                // a four-digit year and two-digit month and day. The same day for both passes.
                if (end.compareTo(start) < 0)
                {
                    showToastInfo(R.string.tx_date_range_wrong);
                    return;
                }
                // The end day gets 23:59:59, so the range covers the whole last day. The receiver
                // splits the two ends at "|".
                HandlerManager.notifyMessage(22, 23, start + " 00:00:00|" + end + " 23:59:59");
                finish();
            }
        });
    }

    private static String day(DatePicker dp)
    {
        // DatePicker months start at 0, so January, month 0, is written as "01". Locale.US keeps
        // the digits ASCII.
        return String.format(Locale.US, "%04d-%02d-%02d", dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth());
    }

    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        titleBar.setTitle(R.string.tv_choose_range);
    }
}
