/*
 * Binds the activity's agreement text and version label to the views with ids tv_doctor_agreement
 * and tv_version. Both are required, so bind fails if either id is missing from the layout, and
 * unbind clears both fields.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class VersionActivity$$ViewBinder<T extends VersionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_doctor_agreement, "field 'tvDoctorAgreement'");
    target.tvDoctorAgreement = finder.castView(view, R.id.tv_doctor_agreement, "field 'tvDoctorAgreement'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
  }

  @Override public void unbind(T target) {
    target.tvDoctorAgreement = null;
    target.tvVersion = null;
  }
}
