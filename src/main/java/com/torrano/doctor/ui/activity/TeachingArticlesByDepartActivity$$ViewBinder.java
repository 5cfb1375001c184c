/*
 * Binds the article list and its pull-to-refresh container: bind finds each required view by id in
 * source, casts it to RecyclerView or SmartRefreshLayout and stores it on the target. After unbind
 * both fields are null, which is the case the activity's slRefresh null checks cover.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeachingArticlesByDepartActivity$$ViewBinder<T extends TeachingArticlesByDepartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_department_teaching, "field 'rvDepartmentTeaching'");
    target.rvDepartmentTeaching = (RecyclerView) finder.castView(view, R.id.rv_department_teaching, "field 'rvDepartmentTeaching'");
    view = finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'");
    target.slRefresh = (SmartRefreshLayout) finder.castView(view, R.id.sl_refresh, "field 'slRefresh'");
  }

  @Override public void unbind(T target) {
    target.rvDepartmentTeaching = null;
    target.slRefresh = null;
  }
}
