/*
 * Wires the record-details screen's views for ButterKnife. bind looks up the list view and the
 * refresh layout in the source by id, requiring both to be present, and casts each into the
 * target's fields. unbind sets both fields back to null, so the activity stops holding these
 * views.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecordDetailsActivity$$ViewBinder<T extends RecordDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_shape, "field 'rvShape'");
    target.rvShape = finder.castView(view, R.id.rv_shape, "field 'rvShape'");
    view = finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'");
    target.slRefresh = finder.castView(view, R.id.sl_refresh, "field 'slRefresh'");
  }

  @Override public void unbind(T target) {
    target.rvShape = null;
    target.slRefresh = null;
  }
}
