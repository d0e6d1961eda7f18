/*
 * Shows a full-width DatePicker and an OK button in a focusable popup, starting at the given
 * "yyyy-MM-dd" day, or at today when it is empty or cannot be parsed. The changed flag, set only
 * by the picker's change listener, decides whether OK reports 0 or the chosen day's midnight in
 * the default time zone.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.midelor.enterprise.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 账单日期选择弹窗：选一天后点“确定”，把那天 0 点的毫秒数交给 HandleBtn；没改动日期时交 0。
 */
public class SelectDatePopupWindow extends PopupWindow {

    public interface HandleBtn {
        void handleOkBtn(long time);
    }

    private final DatePicker datePicker;
    /**
     * Stays true once set, even if the user later moves back to the starting day.
     */
    private boolean changed;

    public SelectDatePopupWindow(Activity context, String day, final HandleBtn handleBtn) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        datePicker = new DatePicker(context);
        Calendar c = Calendar.getInstance();
        if (!StringUtil.isEmptyOrNull(day)) {
            try {
                c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            } catch (ParseException e) {
                // 日期无法解析时从今天开始
            }
        }
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
            new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    changed = true;
                }
            });
        root.addView(datePicker);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the callback runs, whether the result is 0 or a chosen
                // day.
                dismiss();
                if (!changed) {
                    handleBtn.handleOkBtn(0);
                    return;
                }
                Calendar picked = Calendar.getInstance();
                // clear() zeroes every field, so after year, month and day are set the time is
                // midnight; DatePicker and Calendar both count months from 0, so the month passes
                // through unchanged.
                picked.clear();
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                handleBtn.handleOkBtn(picked.getTimeInMillis());
            }
        });
        root.addView(ok);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, with a background drawable set, lets the back key or a touch outside
        // close the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
