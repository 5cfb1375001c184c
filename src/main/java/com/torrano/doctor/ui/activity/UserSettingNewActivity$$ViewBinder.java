/*
 * Binds the list RecyclerView, the SmartRefreshLayout around it and the empty-state background of
 * UserSettingNewActivity by id, and sets them to null in unbind. Each view is required, so bind
 * throws with the quoted field name if the layout lacks one or its type does not match.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class UserSettingNewActivity$$ViewBinder<T extends UserSettingNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_user_setting_new, "field 'rvUserSettingNew'");
    target.rvUserSettingNew = finder.castView(view, R.id.rv_user_setting_new, "field 'rvUserSettingNew'");
    view = finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'");
    target.slRefresh = finder.castView(view, R.id.sl_refresh, "field 'slRefresh'");
    view = finder.findRequiredView(source, R.id.emptyBg, "field 'emptyBg'");
    target.emptyBg = finder.castView(view, R.id.emptyBg, "field 'emptyBg'");
  }

  @Override
  public void unbind(T target) {
    target.rvUserSettingNew = null;
    target.slRefresh = null;
    target.emptyBg = null;
  }
}
