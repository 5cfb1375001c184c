/*
 * Finds the edit text with id edt_personal_profile and stores it in edtPersonalProfile, failing at
 * bind if the layout lacks it. unbind sets the field back to null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;

public class PersonalProfileActivity$$ViewBinder<T extends PersonalProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_personal_profile, "field 'edtPersonalProfile'");
    target.edtPersonalProfile = finder.castView(view, R.id.edt_personal_profile, "field 'edtPersonalProfile'");
  }

  @Override public void unbind(T target) {
    target.edtPersonalProfile = null;
  }
}
