/** Stand-in for the update library's UpdateAppBean: what to download and where to. */
package update_app;

import update_app.http.OkGoUpdateHttpUtil;

/**
 * Describes one apk download: its url, the folder it goes into and the http helper that
 * fetches it.
 */
public class UpdateAppBean {

    private String apkFileUrl;
    private String targetPath;
    private OkGoUpdateHttpUtil httpManager;

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    /** Folder the apk is saved into. */
    public UpdateAppBean setTargetPath(String targetPath) {
        this.targetPath = targetPath;
        return this;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public UpdateAppBean setHttpManager(OkGoUpdateHttpUtil httpManager) {
        this.httpManager = httpManager;
        return this;
    }

    public OkGoUpdateHttpUtil getHttpManager() {
        return httpManager;
    }
}
