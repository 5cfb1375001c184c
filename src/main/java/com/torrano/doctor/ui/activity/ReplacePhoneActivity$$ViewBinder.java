/*
 * Looks up the phone field, code button and code field of the phone-change screen in the given
 * source and assigns them to ReplacePhoneActivity's fields. A missing id makes findRequiredView
 * fail with the quoted field name, and castView converts each view to its field's type.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class ReplacePhoneActivity$$ViewBinder<T extends ReplacePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_user_phone, "field 'edUserPhone'");
    target.edUserPhone = finder.castView(view, R.id.edt_user_phone, "field 'edUserPhone'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode1'");
    target.tvCode1 = finder.castView(view, R.id.tv_code, "field 'tvCode1'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
    target.edtCode = finder.castView(view, R.id.edt_code, "field 'edtCode'");
  }

  /**
   * Nulls the same three fields that bind sets, so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.edUserPhone = null;
    target.tvCode1 = null;
    target.edtCode = null;
  }
}
