/*
 * Wires the registration screen's eight views for ButterKnife. bind finds each required view by id
 * in the source and casts it into the matching target field, and unbind nulls all eight. The phone
 * field is bound from the edt_user_name id and the verification-code field from edt_pwd, so the
 * layout ids and field names differ for these two.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so the binding fails if any of the eight ids is missing from the
   * inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.tv_voice_code, "field 'tvVoiceCode'");
    target.tvVoiceCode = finder.castView(view, R.id.tv_voice_code, "field 'tvVoiceCode'");
    view = finder.findRequiredView(source, R.id.tv_doctor_agreement, "field 'tvDoctorAgreement'");
    target.tvDoctorAgreement = finder.castView(view, R.id.tv_doctor_agreement, "field 'tvDoctorAgreement'");
    view = finder.findRequiredView(source, R.id.edt_user_name, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_user_name, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edtPwd'");
    target.edtPwd = finder.castView(view, R.id.edt_pwd, "field 'edtPwd'");
    // This is the agreement box that RegisterActivity checks before it allows registration.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
  }

  @Override public void unbind(T target) {
    target.tvLogin = null;
    target.btnRegister = null;
    target.tvCode = null;
    target.tvVoiceCode = null;
    target.tvDoctorAgreement = null;
    target.edtPhone = null;
    target.edtPwd = null;
    target.checkBox = null;
  }
}
