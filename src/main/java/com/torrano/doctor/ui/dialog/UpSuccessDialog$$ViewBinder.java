/*
 * Connects UpSuccessDialog's single button field to its view by id, failing with the field name if
 * it is missing, and nulls the field again in unbind.
 */
package com.torrano.doctor.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class UpSuccessDialog$$ViewBinder<T extends com.torrano.doctor.ui.dialog.UpSuccessDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_to_main, "field 'btnToMain'");
    target.btnToMain = finder.castView(view, R.id.btn_to_main, "field 'btnToMain'");
  }

  @Override
  public void unbind(T target) {
    target.btnToMain = null;
  }
}
