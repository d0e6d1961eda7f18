/*
 * Shows two date pickers; on OK it turns each into zero-padded year-month-day text and checks
 * their order, and only then dismisses and calls ok. Cancel dismisses and calls cancel. Both click
 * handlers call the listener directly, so it must be non-null.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import cn.midelor.enterprise.hy001s.wft.pos.R;

import java.util.Locale;

/**
 * 任选区间：开始与结束两个日期，确定时交给 ConfirmListener.ok("yyyy-MM-dd", "yyyy-MM-dd")；结束早于开始时提示并留着。
 */
public class ChooseDateTimeDialog extends Dialog
{
    private final DatePicker dpStart;

    private final DatePicker dpEnd;

    public ChooseDateTimeDialog(Context context, String title, final ConfirmListener listener)
    {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_date_time);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        dpStart = (DatePicker) findViewById(R.id.dp_start);
        dpEnd = (DatePicker) findViewById(R.id.dp_end);
        Button ok = (Button) findViewById(R.id.btnOk);
        Button cancel = (Button) findViewById(R.id.btnCancel);
        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String start = format(dpStart);
                String end = format(dpEnd);
                // Zero-padding makes text order match date order, so compareTo works as a date
                // check. Equal dates pass, and an end before the start shows a toast and keeps the
                // dialog open.
                if (end.compareTo(start) < 0)
                {
                    Toast.makeText(getContext(), R.string.tx_date_range_wrong, Toast.LENGTH_SHORT).show();
                    return;
                }
                dismiss();
                // The dialog is dismissed first, so the callback runs with it already closing.
                listener.ok(start, end);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                listener.cancel();
            }
        });
    }

    private static String format(DatePicker dp)
    {
        // DatePicker months start at 0, so month index 2 with day 5 gives "-03-05"; Locale.US
        // keeps ASCII digits whatever the device locale.
        return String.format(Locale.US, "%04d-%02d-%02d", dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth());
    }

    public interface ConfirmListener
    {
        void ok(String strStartDate, String strEndDate);

        void cancel();
    }
}
