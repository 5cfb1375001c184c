/*
 * Resolves the required rv_temp, ll_normal and srl_refresh views from source. It assigns them,
 * cast to RecyclerView, LinearLayout and SmartRefreshLayout, to the activity's list, empty-state
 * and refresh fields; bind fails if any of the three is absent.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthHeartBeatRecordActivity$$ViewBinder<T extends HealthHeartBeatRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_temp, "field 'rvTemp'");
    target.rvTemp = finder.<RecyclerView>castView(view, R.id.rv_temp, "field 'rvTemp'");
    view = finder.findRequiredView(source, R.id.ll_normal, "field 'llNormal'");
    target.llNormal = finder.<LinearLayout>castView(view, R.id.ll_normal, "field 'llNormal'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.<SmartRefreshLayout>castView(view, R.id.srl_refresh, "field 'srlRefresh'");
  }

  /**
   * Nulls all three fields; the activity's network callback checks them for null, so a reply
   * arriving after unbind touches no view.
   */
  @Override
  public void unbind(T target) {
    target.rvTemp = null;
    target.llNormal = null;
    target.srlRefresh = null;
  }
}
