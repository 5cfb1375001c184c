/*
 * Looks up the calendar, hospital-name text and ratio text views of a NurseDeviceInfoActivity by
 * resource id and stores them in its fields. It clears those fields again on unbind.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class NurseDeviceInfoActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.NurseDeviceInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is not found in source, findRequiredView fails and uses the quoted field name in
    // its error. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.cal, "field 'cal'");
    target.cal = finder.castView(view, R.id.cal, "field 'cal'");
    view = finder.findRequiredView(source, R.id.tv_hospital_name, "field 'tvHospitalName'");
    target.tvHospitalName = finder.castView(view, R.id.tv_hospital_name, "field 'tvHospitalName'");
    view = finder.findRequiredView(source, R.id.tv_ratio, "field 'tvRatio'");
    target.tvRatio = finder.castView(view, R.id.tv_ratio, "field 'tvRatio'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each bound field drops the activity's references to the views after unbind.
    target.cal = null;
    target.tvHospitalName = null;
    target.tvRatio = null;
  }
}
