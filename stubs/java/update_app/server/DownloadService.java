/** Stand-in for the update library's download service: fetches an apk and opens the installer. */
package update_app.server;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import update_app.UpdateAppBean;
import update_app.http.OkGoUpdateHttpUtil;

/**
 * Runs one apk download and, when the callback asks for it, hands the file to the system
 * installer.
 */
public class DownloadService {

    private static final String TAG = "DownloadService";
    private static final String DEFAULT_FILE_NAME = "update.apk";

    /** Hears one apk download; every method runs on the main thread. */
    public interface DownloadCallback {
        void onStart();

        /** progress runs from 0 to 1. */
        void onProgress(float progress, long totalSize);

        /** Called once, when the file size is first known. */
        void setMax(long totalSize);

        /** The apk is saved. Return true to have it installed. */
        boolean onFinish(File file);

        void onError(String msg);

        /**
         * Asked before installing: return true when the caller installs the file itself,
         * false to let the system installer open.
         */
        boolean onInstallAppAndAppOnForeground(File file);
    }

    private final Context context;

    public DownloadService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void download(UpdateAppBean updateApp, final DownloadCallback callback) {
        String url = updateApp.getApkFileUrl();
        if (TextUtils.isEmpty(url)) {
            callback.onError("no apk url");
            return;
        }
        OkGoUpdateHttpUtil http = updateApp.getHttpManager() != null
                ? updateApp.getHttpManager() : new OkGoUpdateHttpUtil();
        String path = updateApp.getTargetPath();
        if (TextUtils.isEmpty(path)) {
            path = context.getCacheDir().getAbsolutePath();
        }
        callback.onStart();
        http.download(url, path, fileName(url), new OkGoUpdateHttpUtil.FileCallback() {
            private boolean maxSent;

            @Override
            public void onProgress(float progress, long total) {
                if (!maxSent && total > 0) {
                    maxSent = true;
                    callback.setMax(total);
                }
                callback.onProgress(progress, total);
            }

            @Override
            public void onResponse(File file) {
                if (callback.onFinish(file) && !callback.onInstallAppAndAppOnForeground(file)) {
                    install(file);
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    /** The last path segment of the url, without any query. */
    private static String fileName(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(path) ? DEFAULT_FILE_NAME : path;
    }

    /** Opens the system installer on the apk. */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // No installer, or a newer system refusing a file:// uri passed to another app.
            Log.e(TAG, "cannot open the installer for " + file, e);
        }
    }
}
