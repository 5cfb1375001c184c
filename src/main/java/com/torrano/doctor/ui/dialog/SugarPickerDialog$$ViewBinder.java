/*
 * Connects SugarPickerDialog's button and two picker fields to the views in its layout and clears
 * them again. bind looks up each view by id and casts it to the field's type, and unbind sets
 * every field back to null.
 */
package com.torrano.doctor.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class SugarPickerDialog$$ViewBinder<T extends com.torrano.doctor.ui.dialog.SugarPickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the layout has no view with this id,
    // so a missing view shows up at bind time.
    view = finder.findRequiredView(source, R.id.btn_yes, "field 'btnYes'");
    target.btnYes = finder.castView(view, R.id.btn_yes, "field 'btnYes'");
    view = finder.findRequiredView(source, R.id.pv_one, "field 'pvOne'");
    target.pvOne = finder.castView(view, R.id.pv_one, "field 'pvOne'");
    view = finder.findRequiredView(source, R.id.pv_two, "field 'pvTwo'");
    target.pvTwo = finder.castView(view, R.id.pv_two, "field 'pvTwo'");
  }

  @Override
  public void unbind(T target) {
    target.btnYes = null;
    target.pvOne = null;
    target.pvTwo = null;
  }
}
