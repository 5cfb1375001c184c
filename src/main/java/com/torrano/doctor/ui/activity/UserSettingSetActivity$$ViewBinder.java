/*
 * Binds the four views of the remark screen to the activity's fields: the TextViews with ids
 * tv_name, tv_age and tv_sex, and the ContainsEmojiEditText with id edt_remarks. Each lookup uses
 * findRequiredView, so a layout without any one of these ids makes bind fail. unbind sets all four
 * fields back to null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;

public class UserSettingSetActivity$$ViewBinder<T extends UserSettingSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.edt_remarks, "field 'edtRemarks'");
    target.edtRemarks = finder.castView(view, R.id.edt_remarks, "field 'edtRemarks'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvAge = null;
    target.tvSex = null;
    target.edtRemarks = null;
  }
}
