/*
 * Connects the consultation-settings screen's eight views to their layout ids and later releases
 * them. Those views are the list, four text fields for default settings, the empty-state
 * ScrollView and two buttons. bind fetches each id as a required view through the ButterKnife
 * Finder and casts it to the field's type, passing the quoted field name for error messages.
 * unbind sets the same eight fields to null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class QueryServiceByDoctorActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.QueryServiceByDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The casts go to different types, RecyclerView, TextView and ScrollView, so each id in the
    // layout must be of the type its field declares.
    target.rvServiceByDoctor = finder.castView((View) finder.findRequiredView(source, R.id.rv_service_by_doctor, "field 'rvServiceByDoctor'"), R.id.rv_service_by_doctor, "field 'rvServiceByDoctor'");
    target.tvServiceTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_time, "field 'tvServiceTime'"), R.id.tv_service_time, "field 'tvServiceTime'");
    target.tvServiceOnlineDay = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_online_day, "field 'tvServiceOnlineDay'"), R.id.tv_service_online_day, "field 'tvServiceOnlineDay'");
    target.tvServiceOnlineTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_online_time, "field 'tvServiceOnlineTime'"), R.id.tv_service_online_time, "field 'tvServiceOnlineTime'");
    target.tvServiceMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_money, "field 'tvServiceMoney'"), R.id.tv_service_money, "field 'tvServiceMoney'");
    target.svNoService = finder.castView((View) finder.findRequiredView(source, R.id.sv_no_service, "field 'svNoService'"), R.id.sv_no_service, "field 'svNoService'");
    target.tvOpenService = finder.castView((View) finder.findRequiredView(source, R.id.tv_open_service, "field 'tvOpenService'"), R.id.tv_open_service, "field 'tvOpenService'");
    target.tvSelfOpenService = finder.castView((View) finder.findRequiredView(source, R.id.tv_self_open_service, "field 'tvSelfOpenService'"), R.id.tv_self_open_service, "field 'tvSelfOpenService'");
  }

  @Override
  public void unbind(T target) {
    // Releases every field that bind set, in the same order, so the activity no longer holds the
    // views.
    target.rvServiceByDoctor = null;
    target.tvServiceTime = null;
    target.tvServiceOnlineDay = null;
    target.tvServiceOnlineTime = null;
    target.tvServiceMoney = null;
    target.svNoService = null;
    target.tvOpenService = null;
    target.tvSelfOpenService = null;
  }
}
