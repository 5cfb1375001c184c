/*
 * Connects TeachingAddDialog's three button fields to the views in its layout and releases them.
 * bind finds each view by id and casts it, failing with the field name if it is absent, and unbind
 * nulls all three fields.
 */
package com.torrano.doctor.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class TeachingAddDialog$$ViewBinder<T extends com.torrano.doctor.ui.dialog.TeachingAddDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_url, "field 'btnUrl'");
    target.btnUrl = finder.castView(view, R.id.btn_url, "field 'btnUrl'");
    view = finder.findRequiredView(source, R.id.btn_email, "field 'btnEmail'");
    target.btnEmail = finder.castView(view, R.id.btn_email, "field 'btnEmail'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
  }

  @Override
  public void unbind(T target) {
    target.btnUrl = null;
    target.btnEmail = null;
    target.btnCancel = null;
  }
}
