/*
 * An empty type whose constructor ignores both the given activity and the given anchor view.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.Activity;
import android.view.View;

/**
 * 收款界面的弹出提示（二维码界面只创建它）。
 */
public class PayMyPopupWindowUtils {

    public PayMyPopupWindowUtils(Activity activity, View anchor) {
    }
}
