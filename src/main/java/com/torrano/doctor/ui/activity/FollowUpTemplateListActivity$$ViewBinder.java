/*
 * Connects the template list activity to its layout: bind finds the RecyclerView and the refresh
 * layout by id, casts each and stores it in the matching field, and unbind sets both fields back
 * to null.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowUpTemplateListActivity$$ViewBinder<T extends FollowUpTemplateListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes the required lookup fail, and the quoted description names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.rv_follow_up_template_list, "field 'rvFollowUpTemplateList'");
    target.rvFollowUpTemplateList = finder.castView(view, R.id.rv_follow_up_template_list, "field 'rvFollowUpTemplateList'");
    view = finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'");
    target.slRefresh = finder.castView(view, R.id.sl_refresh, "field 'slRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.rvFollowUpTemplateList = null;
    target.slRefresh = null;
  }
}
