/*
 * Stand-in of XCL-Charts' org.xclcharts.common.DensityUtil (not served by the registries): only the
 * member the app calls.
 */
package org.xclcharts.common;

import android.content.Context;

public class DensityUtil {

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
