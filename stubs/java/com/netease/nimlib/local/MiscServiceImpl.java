/** Stand-in for the NIM IM SDK: measures and clears the SDK cache folders on disk. */
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.misc.MiscService;

import java.io.File;
import java.util.List;

public class MiscServiceImpl implements MiscService {

    @Override
    public InvocationFuture<Long> getSizeOfDirCache(List<DirCacheFileType> fileTypes, long startTime, long endTime) {
        // Here the folders are walked on the calling thread, and the size is known before the
        // future is returned; the SDK instead returns at once and does this disk work in the
        // background.
        long size = 0;
        if (fileTypes != null) {
            for (DirCacheFileType type : fileTypes) {
                size += walk(NimCore.cacheDir(type), startTime, endTime, false);
            }
        }
        return LocalFuture.success(size);
    }

    @Override
    public InvocationFuture<Void> clearDirCache(List<DirCacheFileType> fileTypes, long startTime, long endTime) {
        if (fileTypes != null) {
            for (DirCacheFileType type : fileTypes) {
                walk(NimCore.cacheDir(type), startTime, endTime, true);
            }
        }
        return LocalFuture.success(null);
    }

    /**
     * Adds up (and with delete, removes) the files in the folder and its sub-folders whose time
     * is inside the bounds.
     */
    private static long walk(File dir, long startTime, long endTime, boolean delete) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                size += walk(file, startTime, endTime, delete);
                continue;
            }
            long modified = file.lastModified();
            if ((startTime > 0 && modified < startTime) || (endTime > 0 && modified > endTime)) {
                continue;
            }
            size += file.length();
            if (delete) {
                file.delete();
            }
        }
        return size;
    }
}
