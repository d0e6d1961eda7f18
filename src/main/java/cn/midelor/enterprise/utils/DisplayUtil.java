package cn.midelor.enterprise.utils;

import android.content.Context;

/**
 * dp 与像素换算。
 */
public class DisplayUtil {

    public static int dip2Px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
