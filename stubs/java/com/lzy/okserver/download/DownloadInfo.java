/** Stand-in for OkServer's DownloadInfo: the state of one download task. */
package com.lzy.okserver.download;

/**
 * What a download task knows about itself; read by the DownloadListener callbacks.
 */
public class DownloadInfo {

    private final String taskKey;
    private final String fileName;
    private final String targetPath;
    private volatile long totalLength = -1;
    private volatile long downloadLength;

    DownloadInfo(String taskKey, String fileName, String targetPath) {
        this.taskKey = taskKey;
        this.fileName = fileName;
        this.targetPath = targetPath;
    }

    String getTaskKey() {
        return taskKey;
    }

    public String getFileName() {
        return fileName;
    }

    /** Full path of the file being written. */
    public String getTargetPath() {
        return targetPath;
    }

    /** Size announced by the server, or -1 when unknown. */
    public long getTotalLength() {
        return totalLength;
    }

    void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    /** Fraction done, from 0 to 1; 0 while the size is unknown. */
    public float getProgress() {
        if (totalLength <= 0) {
            return 0f;
        }
        return Math.min(1f, (float) downloadLength / totalLength);
    }
}
