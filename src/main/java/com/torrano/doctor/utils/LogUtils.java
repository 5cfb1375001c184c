/*
 * Thin wrappers over android.util.Log. The one-argument forms use the fixed tag DoctorTools, and a
 * null message is logged as the text "null".
 */
package com.torrano.doctor.utils;

import android.util.Log;

/**
 * 日志工具，未给 tag 时使用默认 tag
 */
public class LogUtils {

    private static final String TAG = "DoctorTools";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into "null", so Log is never given a null message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
