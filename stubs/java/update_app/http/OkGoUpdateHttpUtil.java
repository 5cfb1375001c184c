/** Stand-in for the update library's OkGo http helper: fetches a file through OkGo. */
package update_app.http;

import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;

/**
 * Downloads one file with OkGo's download manager.
 */
public class OkGoUpdateHttpUtil {

    /** Hears one file download; every method runs on the main thread. */
    public interface FileCallback {
        /** progress runs from 0 to 1; total is the file size, or -1 when unknown. */
        void onProgress(float progress, long total);

        void onResponse(File file);

        void onError(String error);
    }

    /** Saves url's answer as path/fileName. */
    public void download(String url, String path, String fileName, final FileCallback callback) {
        DownloadManager downloadManager = DownloadManager.getInstance();
        downloadManager.setTargetFolder(path);
        // The url is the task key, so a second tap while it downloads starts nothing new.
        downloadManager.addTask(fileName, url, OkGo.get(url), new DownloadListener() {
            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                callback.onProgress(downloadInfo.getProgress(), downloadInfo.getTotalLength());
            }

            @Override
            public void onFinish(DownloadInfo downloadInfo) {
                callback.onResponse(new File(downloadInfo.getTargetPath()));
            }

            @Override
            public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                callback.onError(e == null ? errorMsg : errorMsg + ": " + e.getMessage());
            }
        });
    }
}
