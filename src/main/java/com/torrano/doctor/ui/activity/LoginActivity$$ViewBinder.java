/*
 * Binds and releases the login screen's views on a LoginActivity. bind looks up each view by its
 * resource id in the given source, casts it and assigns it to the matching target field. unbind
 * nulls the same nine fields, so the target stops holding the views.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

/**
 * Generic over T so any LoginActivity subclass can be bound. The fields it writes must stay
 * non-private in LoginActivity, because this class assigns them directly.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView and castView throw an exception that quotes the field description if the id
    // is absent from the layout or the view has another type. Each id here must therefore exist in
    // the inflated layout with the declared widget class.
    target.btnLogin = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'"), R.id.btn_login, "field 'btnLogin'");
    target.tvRegister = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'"), R.id.tv_register, "field 'tvRegister'");
    target.tvCode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'"), R.id.tv_code, "field 'tvCode'");
    target.tvVoiceCode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_voice_code, "field 'tvVoiceCode'"), R.id.tv_voice_code, "field 'tvVoiceCode'");
    target.edtUserPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_user_phone, "field 'edtUserPhone'"), R.id.edt_user_phone, "field 'edtUserPhone'");
    target.edtCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'"), R.id.edt_code, "field 'edtCode'");
    target.layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'");
    target.tvDoctorAgreement = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_doctor_agreement, "field 'tvDoctorAgreement'"), R.id.tv_doctor_agreement, "field 'tvDoctorAgreement'");
    target.checkbox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'");
  }

  /**
   * Clears every field that bind set, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvCode = null;
    target.tvVoiceCode = null;
    target.edtUserPhone = null;
    target.edtCode = null;
    target.layout = null;
    target.tvDoctorAgreement = null;
    target.checkbox = null;
  }
}
