/*
 * Binds the ECG record list screen's views. bind finds the empty-state layout, the refresh layout
 * and the recycler list by resource id in the source and casts each into the target's field.
 * unbind nulls the same three.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthHeartEcgRecordActivity$$ViewBinder<T extends HealthHeartEcgRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_normal, "field 'llNormal'");
    target.llNormal = finder.castView(view, R.id.ll_normal, "field 'llNormal'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.rv_heart_ecg, "field 'rvHeartEcg'");
    target.rvHeartEcg = finder.castView(view, R.id.rv_heart_ecg, "field 'rvHeartEcg'");
  }

  /**
   * All three fields are cleared together, so the activity's single srlRefresh null check in
   * onSuccess also covers the other two.
   */
  @Override public void unbind(T target) {
    target.llNormal = null;
    target.srlRefresh = null;
    target.rvHeartEcg = null;
  }
}
