/** Stand-in for the NIM UIKit: records or picks a video and hands its file over. */
package com.netease.nim.uikit.business.session.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.File;

/**
 * showVideoSource lets the user record (camera app) or pick (gallery) a video; the host passes
 * the results of the two request codes to onCaptureVideoResult / onGetLocalVideoResult, and the
 * video, copied into the kit's video folder, reaches the listener.
 */
public class VideoMessageHelper {

    public interface OnVideoFileMakeFinishedListener {
        void onVideoFileMakeFinished(File videoFile, String displayName);
    }

    public interface VideoMessageHelperCallback {
        void recordVideoCallback(File videoFile, String displayName);
    }

    private final Activity activity;
    private final OnVideoFileMakeFinishedListener listener;

    public VideoMessageHelper(Activity activity, OnVideoFileMakeFinishedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public VideoMessageHelper(Activity activity, final VideoMessageHelperCallback callback) {
        this(activity, new OnVideoFileMakeFinishedListener() {
            @Override
            public void onVideoFileMakeFinished(File videoFile, String displayName) {
                callback.recordVideoCallback(videoFile, displayName);
            }
        });
    }

    /**
     * @param localRequestCode   request code of picking a video from the gallery
     * @param captureRequestCode request code of recording one
     */
    public void showVideoSource(final int localRequestCode, final int captureRequestCode) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍摄视频", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            start(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), captureRequestCode);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            start(intent, localRequestCode);
                        }
                    }
                })
                .show();
    }

    /**
     * The camera app's result (null or without data when cancelled: nothing happens).
     */
    public void onCaptureVideoResult(Intent data) {
        deliver(data);
    }

    /**
     * The gallery's result (null or without data when cancelled: nothing happens).
     */
    public void onGetLocalVideoResult(Intent data) {
        deliver(data);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的应用", Toast.LENGTH_SHORT).show();
        }
    }

    private void deliver(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        File file = new File(StorageUtil.getWritePath(StringUtil.get32UUID() + ".mp4", StorageType.TYPE_VIDEO));
        if (!AttachmentStore.copy(activity, data.getData(), file)) {
            Toast.makeText(activity, "视频读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        listener.onVideoFileMakeFinished(file, file.getName());
    }
}
