/*
 * Converts dp to pixels with the display density.
 */
package cn.midelor.enterprise.utils;

import android.content.Context;

/**
 * dp 与像素的换算。
 */
public class DisplayUtil {

    /** dp 转像素（四舍五入）。 */
    public static int dip2Px(Context context, int dip) {
        // Adding 0.5 before truncating rounds positive results: at density 1.5, 3 dp becomes 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
