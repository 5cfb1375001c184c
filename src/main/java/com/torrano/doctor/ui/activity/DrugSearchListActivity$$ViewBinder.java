/*
 * Fills the five view fields of a DrugSearchListActivity from its layout and clears them again.
 * bind looks each one up by resource id and casts it to the field's declared type. ButterKnife's
 * findRequiredView throws if an id is absent, so binding never leaves one of these fields silently
 * null. unbind sets the same five fields to null.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DrugSearchListActivity$$ViewBinder<T extends DrugSearchListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error that is raised when the view cannot be
    // found or cast.
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'slRefresh'");
    target.slRefresh = finder.castView(view, R.id.srl_refresh, "field 'slRefresh'");
    view = finder.findRequiredView(source, R.id.rl_drug_list, "field 'rlDrugList'");
    target.rlDrugList = finder.castView(view, R.id.rl_drug_list, "field 'rlDrugList'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
  }

  @Override
  public void unbind(T target) {
    target.rlSearch = null;
    target.slRefresh = null;
    target.rlDrugList = null;
    target.ivBack = null;
    target.tvNum = null;
  }
}
