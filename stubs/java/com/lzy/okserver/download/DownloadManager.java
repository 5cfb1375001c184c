/** Stand-in for OkServer's DownloadManager: downloads files through OkGo's OkHttp client. */
package com.lzy.okserver.download;

import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs download tasks, each under a key: the answer body of the task's request is written to
 * a file in the target folder. A key that is still downloading is not started again.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    /** Progress is reported at most once per this many bytes (and at the end). */
    private static final long PROGRESS_STEP = 16 * 1024;

    private final Map<String, DownloadInfo> tasks = new HashMap<>();
    private String targetFolder;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Folder the next tasks write into (by default the public Download folder). */
    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    /**
     * Starts downloading request's answer into targetFolder/fileName. The listener hears
     * progress, the finish or the error on the main thread.
     */
    public void addTask(String fileName, String taskKey, BaseRequest request, final DownloadListener listener) {
        synchronized (tasks) {
            if (tasks.containsKey(taskKey)) {
                return;
            }
        }
        String folder = targetFolder != null ? targetFolder
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        final File target = new File(folder, fileName);
        final DownloadInfo info = new DownloadInfo(taskKey, fileName, target.getAbsolutePath());
        synchronized (tasks) {
            tasks.put(taskKey, info);
        }
        OkGo.getInstance().getOkHttpClient().newCall(request.generateRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, info, target, listener, "network error", e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(call, info, target, listener, "server answered " + response.code(), null);
                        return;
                    }
                    write(call, response.body(), info, target, listener);
                } catch (IOException e) {
                    fail(call, info, target, listener, "write error", e);
                    return;
                } finally {
                    response.close();
                }
                finish(info);
                deliver(call, new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(info);
                    }
                });
            }
        });
    }

    private void write(Call call, ResponseBody body, final DownloadInfo info, File target,
                       final DownloadListener listener) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        info.setTotalLength(body == null ? -1 : body.contentLength());
        if (body == null) {
            new FileOutputStream(target).close();
            return;
        }
        Runnable progress = new Runnable() {
            @Override
            public void run() {
                listener.onProgress(info);
            }
        };
        InputStream in = body.byteStream();
        // The file is opened without append, so every task writes from the first byte and nothing
        // is resumed; OkServer instead continues a download from the bytes already saved.
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            long written = 0;
            long reported = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (call.isCanceled()) {
                    throw new IOException("Canceled");
                }
                out.write(buffer, 0, n);
                written += n;
                info.setDownloadLength(written);
                if (written - reported >= PROGRESS_STEP) {
                    reported = written;
                    deliver(call, progress);
                }
            }
            if (info.getTotalLength() <= 0) {
                info.setTotalLength(written);
            }
            deliver(call, progress);
        } finally {
            out.close();
            in.close();
        }
    }

    private void fail(Call call, final DownloadInfo info, File target, final DownloadListener listener,
                      final String message, final Exception e) {
        target.delete();
        finish(info);
        deliver(call, new Runnable() {
            @Override
            public void run() {
                listener.onError(info, message, e);
            }
        });
    }

    private void finish(DownloadInfo info) {
        synchronized (tasks) {
            tasks.remove(info.getTaskKey());
        }
    }

    /** Runs the callback on the main thread unless the call was cancelled. */
    private static void deliver(final Call call, final Runnable runnable) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    runnable.run();
                }
            }
        });
    }
}
