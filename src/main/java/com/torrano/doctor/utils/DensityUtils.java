/*
 * Rescales the application's DisplayMetrics so that the design width in dp spans the screen's
 * width in pixels, keeping the user's font scale as the ratio of scaledDensity to density. The
 * first call records the original values and registers a callback that rereads scaledDensity after
 * a configuration change.
 */
package com.torrano.doctor.utils;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按设计图宽度(dp)修改应用的 density
 */
public class DensityUtils {

    private static float sNonCompatDensity;
    private static float sNonCompatScaledDensity;

    /**
     * @param application 应用
     * @param width       设计图宽度，单位 dp，例如 375
     */
    public static void setDensity(final Application application, float width) {
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // Zero means nothing has been recorded yet, so the original values are stored, and the
        // callback registered, only on the first call.
        if (sNonCompatDensity == 0) {
            // 第一次调用时记下系统原始值，并在字体大小改变时跟着更新
            sNonCompatDensity = appDisplayMetrics.density;
            sNonCompatScaledDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sNonCompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
        if (width <= 0 || appDisplayMetrics.widthPixels <= 0) {
            return;
        }
        // E.g. a screen 1080 px wide with a design width of 375 gives density 2.88 and densityDpi
        // 460 after truncation; with a system font scale of 1.1, scaledDensity becomes 3.168.
        float targetDensity = appDisplayMetrics.widthPixels / width;
        float targetScaledDensity = targetDensity * (sNonCompatScaledDensity / sNonCompatDensity);
        int targetDensityDpi = (int) (160 * targetDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;
    }
}
