/*
 * Shows two-button or one-button confirmation dialogs on a given Activity. The first runs a
 * caller-supplied listener on confirm. The second, on confirm, clears the stored doctor session
 * from SPHelper and Constant, logs out of the NIM service, finishes tracked activities and opens
 * LoginActivity.
 */
package com.torrano.doctor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.torrano.doctor.ui.activity.LoginActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

public class AlertDialogUtils {


    /**
     * 点击弹框确定按钮执行listener，点击取消直接关闭
     * @param mActivity
     * @param title    提示文本
     * @param listener 确定时执行的代码块
     */
    public static void outDialog(Activity mActivity, String title, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("温馨提示");
        builder.setMessage(title);
        // The empty handler still gives a cancel button; an AlertDialog button closes the dialog
        // after its listener runs, so a click just dismisses it.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        // A null listener is accepted by the builder; confirm then only closes the dialog.
        builder.setPositiveButton("确定", listener);
        builder.show();
    }

    public static void toLoginDialog(final Activity context, String title) {


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage(title);

        // Session values are cleared before logout and navigation, so LoginActivity starts with no
        // leftover identity in SPHelper or Constant.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                SPHelper.remove("queryDoctorState");
                SPHelper.remove("departId");
                SPHelper.remove("id");
                SPHelper.remove("name");
                SPHelper.remove("departNm");
                SPHelper.remove("departNm");

                // The phone key is kept but set to an empty string rather than removed.
                SPHelper.putString(Constant.PHONE, "");
                Constant.name = "";
                Constant.id = "";
                Constant.departId = "";
                Constant.departNm = "";
                Constant.queryDoctorState = "";
                NIMClient.getService(AuthService.class).logout();
                // The bound is size()-1, so the last entry of finishActivity is not finished here;
                // with three entries, indexes 0 and 1 are finished. Entries stay in the list.
                for (int i = 0; i < Constant.finishActivity.size()-1; i++) {
                    Constant.finishActivity.get(i).finish();
                }
                // The login screen is started before the calling activity is finished.
                context.startActivity(new Intent(context, LoginActivity.class));
                context.finish();
            }
        };

        // Only a confirm button is set, so the session is cleared only when confirm is pressed.
        builder.setPositiveButton("确定", listener);

        builder.show();
    }

}
