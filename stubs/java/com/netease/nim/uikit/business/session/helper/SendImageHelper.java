/** Stand-in for the NIM UIKit: turns the picker's and the preview's results into a picture file to send. */
package com.netease.nim.uikit.business.session.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nim.uikit.common.util.media.ImageUtil;

import java.io.File;

public class SendImageHelper {

    public interface Callback {
        /**
         * @param isOrig true when the original, unscaled picture is sent
         */
        void sendImage(File file, boolean isOrig);
    }

    /**
     * PreviewImageFromCameraActivity's result: the scaled picture of "ImageFilePath".
     */
    public static void sendImageAfterPreviewPhotoActivityResult(Intent data, Callback callback) {
        String path = data != null ? data.getStringExtra("ImageFilePath") : null;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        callback.sendImage(new File(path), false);
    }

    /**
     * PickImageActivity's result for a gallery picture ("file_path"), scaled down for sending.
     */
    public static void sendImageAfterSelfImagePicker(Context context, Intent data, Callback callback) {
        String path = data != null ? data.getStringExtra("file_path") : null;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File scaled = ImageUtil.getScaledImageFileWithMD5(new File(path), "image/jpeg");
        if (scaled == null) {
            Toast.makeText(context, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        callback.sendImage(scaled, false);
    }
}
