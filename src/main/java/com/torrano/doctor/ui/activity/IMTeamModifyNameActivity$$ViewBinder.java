/*
 * Binds the two text inputs of the group edit screen to the activity: the edit_text view goes to
 * edtText, used for the introduction, and edt_name goes to edtName. Unbind nulls both.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class IMTeamModifyNameActivity$$ViewBinder<T extends IMTeamModifyNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_text, "field 'edtText'");
    target.edtText = finder.castView(view, R.id.edit_text, "field 'edtText'");
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
    target.edtName = finder.castView(view, R.id.edt_name, "field 'edtName'");
  }

  @Override public void unbind(T target) {
    target.edtText = null;
    target.edtName = null;
  }
}
