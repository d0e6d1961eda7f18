/*
 * Opens a 24-hour TimePickerDialog at the given hour and minute and reports the chosen time
 * through OnSelectDateTimeListener.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Picks a time of day; the listener gets it as today's date at that hour and minute, in ms.
 */
public class TimeDialog {

    public interface OnSelectDateTimeListener {
        void onCheck(long time);
    }

    public static void showTimeDialog(Context context, int hour, int minute, final OnSelectDateTimeListener listener) {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                // The date is taken when the user confirms, not when the dialog opened; choosing 9
                // and 30 gives that day at 09:30:00.000 in the default time zone.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minuteOfHour);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                listener.onCheck(c.getTimeInMillis());
            }
        }, hour, minute, true).show();
    }
}
