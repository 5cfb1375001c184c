package com.torrano.doctor.nim;

import android.content.Context;

/**
 * 云信相关的全局缓存：应用上下文和当前登录的云信账号
 */
public class NIMCache {

    private static Context context;

    /**
     * The IM account of the doctor logged in. Null until a login or a saved login.
     */
    private static String account;

    public static void setContext(Context context) {
        NIMCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        NIMCache.account = account;
    }

    public static String getAccount() {
        return account;
    }
}
