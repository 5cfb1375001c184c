/*
 * Handles a rejected login token. It shows one toast, clears the stored doctor details from
 * SPHelper and Constant, logs out of the IM SDK, finishes every Activity in
 * Constant.finishActivity, and starts LoginActivity in a fresh task.
 */
package com.torrano.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torrano.doctor.MyTinkerApplicationLike;
import com.torrano.doctor.ui.activity.LoginActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回 jwtCode 时，登录令牌已过期或无效：提示原因，清除本地登录信息并回到登录页
 */
public class JwtCodeUtils {

    public static void JwtCodeUtils(Context context, String jwtCode) {
        // The application context is used for the toast and the intent, so this still works when
        // context is null or its Activity is ending.
        Context appContext = context != null ? context.getApplicationContext() : MyTinkerApplicationLike.getContext();
        if (appContext == null) {
            return;
        }
        ToastUtils.showShort(appContext, "登录已失效，请重新登录");

        // 与"退出登录"清除同样的本地信息
        SPHelper.remove("queryDoctorState");
        SPHelper.remove("departId");
        SPHelper.remove("id");
        SPHelper.remove("name");
        SPHelper.remove("departNm");
        SPHelper.remove("upload_client_id");
        SPHelper.remove("team_id");
        SPHelper.putString(Constant.PHONE, "");
        Constant.name = "";
        Constant.id = "";
        Constant.departId = "";
        Constant.departNm = "";
        Constant.queryDoctorState = "";
        NIMClient.getService(AuthService.class).logout();

        // The loop runs over a copy, so the shared list may change while the activities finish.
        List<Activity> activities = new ArrayList<>(Constant.finishActivity);
        for (Activity activity : activities) {
            activity.finish();
        }
        Intent intent = new Intent(appContext, LoginActivity.class);
        // NEW_TASK is required when starting from a non-Activity context, and CLEAR_TASK removes
        // the old screens so that Back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            appContext.startActivity(intent);
        }
    }
}
