/*
 * Binds the two views FollowUpAllActivity uses, the follow-up RecyclerView and the
 * SmartRefreshLayout, into its fields by resource id, and clears them again on unbind.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowUpAllActivity$$ViewBinder<T extends FollowUpAllActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the quoted field
    // name goes into that error message.
    view = finder.findRequiredView(source, R.id.rv_follow_up, "field 'rvFollowUp'");
    target.rvFollowUp = (RecyclerView) finder.castView(view, R.id.rv_follow_up, "field 'rvFollowUp'");
    view = finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'");
    target.slRefresh = (SmartRefreshLayout) finder.castView(view, R.id.sl_refresh, "field 'slRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.rvFollowUp = null;
    target.slRefresh = null;
  }
}
