/*
 * Covers the whole screen with a dimmed layer holding a fixed help text; tapping the text closes
 * it.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 新增优惠券的首次提示：半透明的说明层，点一下关闭。
 */
public class CouponAddPopupWindow extends PopupWindow {

    public CouponAddPopupWindow(Activity activity, int type) {
        super(activity);
        TextView tip = new TextView(activity);
        tip.setText("填写优惠券标题、面值、使用条件与截止日期，选择售卖券或赠送券，"
            + "可添加优惠券图片。管理员保存后即发布，收银员保存后由管理员提交审核。\n\n点击任意处关闭");
        tip.setTextColor(0xFFFFFFFF);
        tip.setTextSize(16);
        tip.setPadding(48, 48, 48, 48);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(tip);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Alpha 0xB0 over black gives the dimmed look; a PopupWindow also needs a background
        // drawable to close on outside touches and the back key.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setOutsideTouchable(true);
        // Focus lets the window take the back key.
        setFocusable(true);
    }
}
