/*
 * Gives a random device id that is made once and then kept in SPHelper. The id is added as a mac
 * query parameter to http and https resource URLs.
 */
package com.torrano.doctor.utils;

import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识与资源地址
 */
public class Util {

    private static final String KEY_UUID = "device_uuid";

    /**
     * 本机的唯一标识：第一次调用时生成并保存，之后一直返回同一个值
     */
    public static String getUUID() {
        String uuid = SPHelper.getString(KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            // A random UUID with its hyphens removed, so 32 hex characters.
            uuid = UUID.randomUUID().toString().replace("-", "");
            SPHelper.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    /**
     * 给服务器上的资源地址加上 mac 参数，例如 http://host/a.jpg -> http://host/a.jpg?mac=&lt;uuid&gt;；
     * 空地址和本地路径原样返回
     */
    public static String obsAddMac(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String lower = url.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return url;
        }
        // Adds & when the URL already has a query, and ? otherwise.
        return url + (url.contains("?") ? "&" : "?") + "mac=" + getUUID();
    }
}
