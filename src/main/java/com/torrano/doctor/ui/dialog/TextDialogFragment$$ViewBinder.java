/*
 * Connects TextDialogFragment's edit field, counter text and button to the views in its inflated
 * layout and releases them. bind looks each one up by id and casts it, failing with the field name
 * if it is missing, and unbind nulls all three.
 */
package com.torrano.doctor.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class TextDialogFragment$$ViewBinder<T extends com.torrano.doctor.ui.dialog.TextDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_text, "field 'edtText'");
    target.edtText = finder.castView(view, R.id.edt_text, "field 'edtText'");
    view = finder.findRequiredView(source, R.id.tv_text_num, "field 'tvTextNum'");
    target.tvTextNum = finder.castView(view, R.id.tv_text_num, "field 'tvTextNum'");
    view = finder.findRequiredView(source, R.id.btn_text, "field 'btnText'");
    target.btnText = finder.castView(view, R.id.btn_text, "field 'btnText'");
  }

  @Override
  public void unbind(T target) {
    target.edtText = null;
    target.tvTextNum = null;
    target.btnText = null;
  }
}
