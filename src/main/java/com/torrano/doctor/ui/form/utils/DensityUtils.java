/*
 * Converts dp and sp to pixels using density and scaled density, adding 0.5 before truncating to
 * round: 6dp at density 2.0 gives 12.5, truncated to 12.
 */
package com.torrano.doctor.ui.form.utils;

import android.content.Context;

/**
 * dp、sp 与像素的换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
