/** Stand-in for the update library's UpdateAppManager. */
package update_app;

import android.content.Context;

import update_app.server.DownloadService;

/**
 * Starts apk downloads.
 */
public class UpdateAppManager {

    private UpdateAppManager() {
    }

    /**
     * Downloads updateApp's apk into its target path, telling the callback on the main thread.
     */
    public static void download(Context context, UpdateAppBean updateApp, DownloadService.DownloadCallback callback) {
        new DownloadService(context).download(updateApp, callback);
    }
}
