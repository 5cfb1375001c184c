/*
 * Connects the day screen's RecyclerView, empty-state layout and refresh layout to
 * HealthTempRecordDayActivity's fields. bind finds each required view by id in the source, casts
 * it and assigns it, failing if one is absent. unbind clears all three fields back to null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class HealthTempRecordDayActivity$$ViewBinder<T extends HealthTempRecordDayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_temp, "field 'rvTemp'");
    target.rvTemp = finder.castView(view, R.id.rv_temp, "field 'rvTemp'");
    view = finder.findRequiredView(source, R.id.ll_normal, "field 'llNormal'");
    target.llNormal = finder.castView(view, R.id.ll_normal, "field 'llNormal'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
  }

  @Override public void unbind(T target) {
    target.rvTemp = null;
    target.llNormal = null;
    target.srlRefresh = null;
  }
}
