/*
 * Logs in to the IM SDK using the doctor id as the account and a token from the server. The result
 * is reported through onResult, as an optional toast and an optional Handler message. On success
 * it stores the account in NIMCache and Preferences, saves the token, and sets
 * Constant.isLoginNim. The login is asynchronous: loginNim returns at once, and onResult runs
 * later from the SDK callback.
 */
package com.torrano.doctor.utils;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.torrano.doctor.nim.NIMCache;
import com.torrano.doctor.nim.config.preference.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 登录云信：账号是医生 id，令牌是服务器返回的 IM token
 */
public class LoginNim {
    private static final String TAG = "LoginNim";

    /**
     * Message sent to the handler: what is WHAT_SUCCESS or WHAT_FAILED, arg1 the error code
     * (0 for an exception or missing account).
     */
    private static final int WHAT_FAILED = 0;
    private static final int WHAT_SUCCESS = 1;

    /**
     * @param activity 发起登录的界面，用于提示；可为 null
     * @param token    服务器返回的云信 token
     * @param prompt   true 时登录结果以 toast 提示用户
     * @param handler  登录结束（成功或失败）时收到一条消息；可为 null
     */
    public static void loginNim(final Activity activity, final String token, final boolean prompt,
                                final HandlerUtils.TimerHandler handler) {
        // Constant.id is read first, then the id saved in SharedPreferences.
        String id = Constant.id;
        if (TextUtils.isEmpty(id)) {
            // Constant.id is empty in a new process until the doctor logs in; SP keeps it.
            id = SPHelper.getString("id", "");
        }
        final String account = id;
        // Without an account or token, no SDK call is made and failure is reported at once with
        // code 0.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            LogUtils.e(TAG, "no account or token, account=" + account);
            onResult(activity, prompt, handler, false, 0);
            return;
        }
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        LogUtils.i("云信登录成功 " + account);
                        // The account and token are saved only on success, so a failed attempt
                        // leaves the earlier saved login in place.
                        NIMCache.setAccount(account);
                        // 保存账号和令牌，下次启动自动登录
                        Preferences.saveUserAccount(account);
                        Preferences.saveUserToken(token);
                        Constant.isLoginNim = true;
                        onResult(activity, prompt, handler, true, 0);
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils.e(TAG, "云信登录失败 code=" + code);
                        onResult(activity, prompt, handler, false, code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtils.e(TAG, "云信登录异常 " + exception);
                        onResult(activity, prompt, handler, false, 0);
                    }
                });
    }

    private static void onResult(Activity activity, boolean prompt, HandlerUtils.TimerHandler handler,
                                 boolean success, int code) {
        // The toast is skipped when prompt is false, or when the Activity is null or finishing.
        if (prompt && activity != null && !activity.isFinishing()) {
            if (success) {
                ToastUtils.showShort(activity, "登录成功");
            } else {
                ToastUtils.showShort(activity, "登录失败，请稍后重试");
            }
        }
        if (handler != null) {
            // The handler receives what 1 for success or 0 for failure, with the SDK code in arg1;
            // a TimerHandler passes this on to its listener if the listener is still alive.
            Message msg = handler.obtainMessage(success ? WHAT_SUCCESS : WHAT_FAILED);
            msg.arg1 = code;
            handler.sendMessage(msg);
        }
    }
}
