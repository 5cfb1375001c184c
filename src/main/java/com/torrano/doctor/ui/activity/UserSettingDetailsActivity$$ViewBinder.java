/*
 * Binds the four profile TextViews of UserSettingDetailsActivity (name, age, sex, id card) by id
 * and sets them to null on unbind, so the activity must not touch them after unbinding. A missing
 * id, or a view that cannot be cast to the field's type, makes bind throw with the field named in
 * the message.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class UserSettingDetailsActivity$$ViewBinder<T extends UserSettingDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvAge = null;
    target.tvSex = null;
    target.tvId = null;
  }
}
