/*
 * Shows toasts on the main thread from any thread. It uses the application Context when none is
 * given and does nothing for an empty message.
 */
package com.torrano.doctor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.torrano.doctor.MyTinkerApplicationLike;

/**
 * Toast 工具；不传 Context 时使用应用的 Context
 */
public class ToastUtils {

    public static void showShort(String msg) {
        show(MyTinkerApplicationLike.getContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, final String msg, final int duration) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // 页面已销毁(如 Fragment 的 getActivity() 为 null)时改用应用的 Context
        final Context ctx = context != null ? context : MyTinkerApplicationLike.getContext();
        if (ctx == null) {
            return;
        }
        // A toast is created on the main looper; calls from other threads are posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, msg, duration).show();
                }
            });
        }
    }
}
