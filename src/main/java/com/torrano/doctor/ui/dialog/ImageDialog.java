/*
 * Dialog with two rows, camera and picture, both wired to one caller-supplied click listener,
 * which has to tell them apart by the clicked view's id.
 */
package com.torrano.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class ImageDialog extends Dialog {

    @Bind(R.id.rl_camera)
    RelativeLayout rlCamera;
    @Bind(R.id.rl_picture)
    RelativeLayout rlPicture;
    private View.OnClickListener listener;
    public ImageDialog(Context context,int theme,View.OnClickListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selete_image);
        // Binding must come after setContentView so the two rows exist; the listeners are attached
        // only after that.
        ButterKnife.bind(this);

        rlCamera.setOnClickListener(listener);
        rlPicture.setOnClickListener(listener);
    }


}
