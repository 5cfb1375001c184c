package com.torrano.doctor.nim.config.preference;

/**
 * 用户的云信设置
 */
public class UserPreferences {
    private static final String KEY_SDK_NOTIFY = "KEY_SDK_NOTIFY";

    /**
     * Whether new messages show a status bar notification while the app is in the background.
     * On by default.
     */
    public static boolean getNotificationToggle() {
        return Preferences.getSharedPreferences().getBoolean(KEY_SDK_NOTIFY, true);
    }
}
