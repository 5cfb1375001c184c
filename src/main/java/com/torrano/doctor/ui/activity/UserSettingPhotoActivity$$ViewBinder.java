/*
 * Binds the photo RecyclerView of UserSettingPhotoActivity by id and sets it to null on unbind;
 * bind throws with the quoted field name if the view is missing or mistyped.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class UserSettingPhotoActivity$$ViewBinder<T extends UserSettingPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'rvPhoto'");
    target.rvPhoto = finder.castView(view, R.id.rv_photo, "field 'rvPhoto'");
  }

  @Override
  public void unbind(T target) {
    target.rvPhoto = null;
  }
}
