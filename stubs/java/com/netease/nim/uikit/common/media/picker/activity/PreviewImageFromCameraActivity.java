/** Stand-in for the NIM UIKit: shows a camera picture with "重拍" and "发送". */
package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.util.file.AttachmentStore;

/**
 * Extras in: "ImageFilePath" (the scaled picture) and "OrigImageFilePath". Result (always with
 * an intent): "RESULT_SEND" true with both paths, "RESULT_RETAKE" true (the scaled picture is
 * deleted), or neither after back.
 */
public class PreviewImageFromCameraActivity extends Activity {
    private static final String EXTRA_IMAGE = "ImageFilePath";
    private static final String EXTRA_ORIG_IMAGE = "OrigImageFilePath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String path = getIntent().getStringExtra(EXTRA_IMAGE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (path != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button retake = new Button(this);
        retake.setText("重拍");
        retake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttachmentStore.delete(path);
                finishWith(new Intent().putExtra("RESULT_RETAKE", true));
            }
        });
        buttons.addView(retake, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(new Intent().putExtra("RESULT_SEND", true)
                        .putExtra(EXTRA_IMAGE, path)
                        .putExtra(EXTRA_ORIG_IMAGE, getIntent().getStringExtra(EXTRA_ORIG_IMAGE)));
            }
        });
        buttons.addView(send, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        // the caller reads the result's extras whatever the result code, so an intent is always given
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    private void finishWith(Intent result) {
        setResult(RESULT_OK, result);
        finish();
    }
}
