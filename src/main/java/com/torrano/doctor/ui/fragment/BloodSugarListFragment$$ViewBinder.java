/*
 * A ButterKnife binder for BloodSugarListFragment. bind looks up the list and refresh views by id,
 * casts them and stores them in the fragment's fields, and unbind sets those fields back to null.
 */
package com.torrano.doctor.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BloodSugarListFragment$$ViewBinder<T extends BloodSugarListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, so a missing view fails when
    // binding rather than later.
    view = finder.findRequiredView(source, R.id.rv_shape, "field 'rvShape'");
    target.rvShape = finder.castView(view, R.id.rv_shape, "field 'rvShape'");
    view = finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'");
    target.slRefresh = finder.castView(view, R.id.sl_refresh, "field 'slRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.rvShape = null;
    target.slRefresh = null;
  }
}
