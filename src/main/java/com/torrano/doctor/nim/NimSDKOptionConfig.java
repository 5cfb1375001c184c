/*
 * Builds SDK options with thumbnails preloaded and a storage root of the app cache directory plus
 * "/nim".
 */
package com.torrano.doctor.nim;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

import java.io.File;

/**
 * 云信 SDK 的初始化配置
 */
public class NimSDKOptionConfig {

    /**
     * Returns a new SDKOptions object on every call; any setting not changed here keeps the SDK
     * default.
     */
    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        // 配置保存图片，文件，log 等数据的目录
        options.sdkStorageRootPath = getAppCacheDir(context);
        // 收到图片、视频消息时自动下载缩略图
        options.preloadAttach = true;
        return options;
    }

    /**
     * 应用缓存目录：外部缓存目录下的 nim，没有外部存储时用内部缓存目录
     */
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // For example, an external cache directory of /x/cache gives /x/cache/nim. The folder is
        // only named here, not created.
        return dir.getAbsolutePath() + "/nim";
    }
}
