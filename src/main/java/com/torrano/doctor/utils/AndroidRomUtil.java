/*
 * Detects MIUI by reading a MIUI version property through reflection on SystemProperties, and
 * falls back to the device maker's name when the property is empty or cannot be read.
 */
package com.torrano.doctor.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 判断手机系统(ROM)类型
 */
public class AndroidRomUtil {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * 是否为小米 MIUI 系统：读取 MIUI 的版本属性，读不到时按厂商名判断
     */
    public static boolean isMIUI() {
        String version = getSystemProperty(KEY_MIUI_VERSION_NAME);
        if (!TextUtils.isEmpty(version)) {
            return true;
        }
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            // get is static, so there is no receiver; any reflection failure returns null, which
            // isMIUI treats like an empty value.
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
