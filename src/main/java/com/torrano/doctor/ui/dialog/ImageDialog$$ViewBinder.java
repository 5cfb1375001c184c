/*
 * Assigns ImageDialog's camera and picture rows from the source by view id; findRequiredView fails
 * with the quoted field name if an id is absent. unbind nulls both fields again.
 */
package com.torrano.doctor.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class ImageDialog$$ViewBinder<T extends com.torrano.doctor.ui.dialog.ImageDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_camera, "field 'rlCamera'");
        target.rlCamera = finder.castView(view, R.id.rl_camera, "field 'rlCamera'");
        view = finder.findRequiredView(source, R.id.rl_picture, "field 'rlPicture'");
        target.rlPicture = finder.castView(view, R.id.rl_picture, "field 'rlPicture'");
    }

    @Override
    public void unbind(T target) {
        target.rlCamera = null;
        target.rlPicture = null;
    }
}
