/** Stand-in for the NIM UIKit: one progress dialog at a time. */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

public class DialogMaker {
    private static ProgressDialog progressDialog;

    /**
     * Replaces any dialog shown before. Nothing is shown over a finishing activity.
     *
     * @param message null or empty shows "请稍候..."
     */
    public static ProgressDialog showProgressDialog(Context context, String message, boolean cancelable) {
        dismissProgressDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(TextUtils.isEmpty(message) ? "请稍候..." : message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
        return progressDialog;
    }

    public static void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
            // its window is already gone
        }
        progressDialog = null;
    }
}
