/*
 * Stores the IM account and token as strings in the private "nim" preference file, and reads them
 * back with null for a missing key. Every read and write goes through the context held in
 * NIMCache.
 */
package com.torrano.doctor.nim.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.torrano.doctor.nim.NIMCache;

/**
 * 保存云信登录账号和令牌，下次启动时用于自动登录
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    /**
     * Returns null when nothing was ever saved. After NIMInitManager's observer clears the token
     * it returns an empty string instead, so a caller should treat both as no token.
     */
    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    private static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting failure, so a read right after a save already sees the new value.
        editor.apply();
    }

    /**
     * Null when nothing was saved.
     */
    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    /**
     * NIMCache's context must be set first (the application does it before NIMClient.init).
     */
    static SharedPreferences getSharedPreferences() {
        // Opens the same named file on each call. The platform hands back one shared instance per
        // name, so a value written through one call is seen by the next.
        return NIMCache.getContext().getSharedPreferences("nim", Context.MODE_PRIVATE);
    }
}
