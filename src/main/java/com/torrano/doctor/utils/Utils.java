/*
 * Reads the system navigation bar height from the platform's dimension resources.
 */
package com.torrano.doctor.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕相关
 */
public class Utils {

    /**
     * 虚拟导航栏高度(px)，没有时为 0
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Returns the system dimen value when it is defined and 0 otherwise; whether a bar is
        // actually shown is not checked.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
