/** Stand-in for the NIM UIKit: asks camera or gallery, then picks one picture through PickImageActivity. */
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

public class PickImageHelper {

    /**
     * What to pick. This kit picks one picture, uncropped: multiSelect, multiSelectMaxCount, crop
     * and the crop sizes are not used.
     */
    public static class PickImageOption {
        /** Title of the camera/gallery choice; 0 for none. */
        public int titleResId;
        public boolean multiSelect = true;
        public int multiSelectMaxCount = 9;
        public boolean crop;
        public int cropOutputImageWidth = 720;
        public int cropOutputImageHeight = 720;
        /** Where the picture is written. */
        public String outputPath;
    }

    /**
     * The result comes back to the activity under requestCode: extras "file_path" and
     * "from_local" (true for a gallery picture); a null intent when nothing was picked.
     */
    public static void pickImage(final Activity activity, final int requestCode, final PickImageOption option) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (option.titleResId != 0) {
            builder.setTitle(option.titleResId);
        }
        builder.setItems(new String[]{"拍照", "从相册中选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int from = which == 0 ? PickImageActivity.FROM_CAMERA : PickImageActivity.FROM_LOCAL;
                PickImageActivity.start(activity, requestCode, from, option.outputPath);
            }
        });
        builder.show();
    }
}
