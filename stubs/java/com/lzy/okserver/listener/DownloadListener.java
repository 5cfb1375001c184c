/** Stand-in for OkServer's DownloadListener. */
package com.lzy.okserver.listener;

import com.lzy.okserver.download.DownloadInfo;

/**
 * Hears one download task; every method runs on the main thread.
 */
public abstract class DownloadListener {

    /** Some more bytes were written. */
    public abstract void onProgress(DownloadInfo downloadInfo);

    /** The whole file is written at downloadInfo.getTargetPath(). */
    public abstract void onFinish(DownloadInfo downloadInfo);

    /** The download failed; a partly written file has been removed. */
    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);
}
