/*
 * Binds nine required views of GroupHairActivity by id into its fields: the two RecyclerViews,
 * four TextViews, the SmartRefreshLayout, the empty background and its hint. Each lookup calls
 * findRequiredView and then castView. A missing id or a view of the wrong type therefore fails at
 * bind time, and the quoted field name appears in the error.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class GroupHairActivity$$ViewBinder<T extends GroupHairActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_patients_hair, "field 'rvPatientsHair'");
    target.rvPatientsHair = finder.castView(view, R.id.rv_patients_hair, "field 'rvPatientsHair'");
    view = finder.findRequiredView(source, R.id.rv_group_hair, "field 'rvGroupHair'");
    target.rvGroupHair = finder.castView(view, R.id.rv_group_hair, "field 'rvGroupHair'");
    view = finder.findRequiredView(source, R.id.tv_group_hair, "field 'tvGroupHair'");
    target.tvGroupHair = finder.castView(view, R.id.tv_group_hair, "field 'tvGroupHair'");
    view = finder.findRequiredView(source, R.id.tv_patients_hair, "field 'tvPatientsHair'");
    target.tvPatientsHair = finder.castView(view, R.id.tv_patients_hair, "field 'tvPatientsHair'");
    view = finder.findRequiredView(source, R.id.tv_group, "field 'tvGroup'");
    target.tvGroup = finder.castView(view, R.id.tv_group, "field 'tvGroup'");
    view = finder.findRequiredView(source, R.id.tv_patients, "field 'tvPatients'");
    target.tvPatients = finder.castView(view, R.id.tv_patients, "field 'tvPatients'");
    view = finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'");
    target.slRefresh = finder.castView(view, R.id.sl_refresh, "field 'slRefresh'");
    view = finder.findRequiredView(source, R.id.emptyBg, "field 'emptyBg'");
    target.emptyBg = finder.castView(view, R.id.emptyBg, "field 'emptyBg'");
    view = finder.findRequiredView(source, R.id.message_list_empty_hint, "field 'message_list_empty_hint'");
    target.message_list_empty_hint = finder.castView(view, R.id.message_list_empty_hint, "field 'message_list_empty_hint'");
  }

  /**
   * Sets all nine bound fields to null. GroupHairActivity's network callbacks check slRefresh,
   * emptyBg, tvPatients and tvGroup for null, so a reply that arrives after unbind does not touch
   * the released views.
   */
  @Override
  public void unbind(T target) {
    target.rvPatientsHair = null;
    target.rvGroupHair = null;
    target.tvGroupHair = null;
    target.tvPatientsHair = null;
    target.tvGroup = null;
    target.tvPatients = null;
    target.slRefresh = null;
    target.emptyBg = null;
    target.message_list_empty_hint = null;
  }
}
