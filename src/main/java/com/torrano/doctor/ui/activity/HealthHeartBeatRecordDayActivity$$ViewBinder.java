/*
 * Binds the heart-rate day screen's views. bind looks up the recycler list, the empty-state layout
 * and the refresh layout by resource id in the given source, then casts each into the target's
 * matching field. unbind nulls the same fields.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthHeartBeatRecordDayActivity$$ViewBinder<T extends HealthHeartBeatRecordDayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_temp, "field 'rvTemp'");
    target.rvTemp = finder.castView(view, R.id.rv_temp, "field 'rvTemp'");
    view = finder.findRequiredView(source, R.id.ll_normal, "field 'llNormal'");
    target.llNormal = finder.castView(view, R.id.ll_normal, "field 'llNormal'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
  }

  /**
   * The activity's network callbacks check these fields for null, so clearing them here makes late
   * responses stop before touching any view.
   */
  @Override public void unbind(T target) {
    target.rvTemp = null;
    target.llNormal = null;
    target.srlRefresh = null;
  }
}
