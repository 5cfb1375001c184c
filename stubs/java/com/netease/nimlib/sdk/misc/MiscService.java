/** Stand-in for the NIM IM SDK: size and clean-up of the SDK cache folders. */
package com.netease.nimlib.sdk.misc;

import com.netease.nimlib.sdk.InvocationFuture;

import java.util.List;

public interface MiscService {

    /**
     * Total bytes of the files in the given folders.
     *
     * @param startTime only files modified at or after it; 0 for no bound
     * @param endTime   only files modified at or before it; 0 for no bound
     */
    InvocationFuture<Long> getSizeOfDirCache(List<DirCacheFileType> fileTypes, long startTime, long endTime);

    /**
     * Deletes the files that getSizeOfDirCache would count.
     */
    InvocationFuture<Void> clearDirCache(List<DirCacheFileType> fileTypes, long startTime, long endTime);
}
