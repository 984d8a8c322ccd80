/*
 * Scales dp by the display density and rounds, so 67 dp at density 2 gives 134 px.
 */
package com.belnedex.www.drawlineto4399.utils;

import android.content.Context;

public class DensityUtil {
    //dp转px
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
