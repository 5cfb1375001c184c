/** Stand-in for the NIM UIKit: paths in the kit's cache folder (UIKitOptions.appCacheDir). */
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.impl.NimUIKitImpl;

import java.io.File;

public class StorageUtil {

    /**
     * A path for a new file of the given kind; its folder is created.
     */
    public static String getWritePath(String fileName, StorageType type) {
        File dir = new File(root(), type.getStoragePath());
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    private static File root() {
        String appCacheDir = NimUIKitImpl.getOptions().appCacheDir;
        if (!TextUtils.isEmpty(appCacheDir)) {
            return new File(appCacheDir);
        }
        Context context = NimUIKitImpl.getContext();
        File cache = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(cache, "nim/app");
    }
}
