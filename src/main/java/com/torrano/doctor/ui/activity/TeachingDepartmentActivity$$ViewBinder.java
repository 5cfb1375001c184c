/*
 * Binds the single list of the department teaching screen: bind finds the required view
 * rv_department_teaching in source, casts it to MaxRecyclerView and stores it on the target, and
 * unbind sets that field back to null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.MaxRecyclerView;

public class TeachingDepartmentActivity$$ViewBinder<T extends TeachingDepartmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_department_teaching, "field 'rvDepartmentTeaching'");
    target.rvDepartmentTeaching = (MaxRecyclerView) finder.castView(view, R.id.rv_department_teaching, "field 'rvDepartmentTeaching'");
  }

  @Override public void unbind(T target) {
    target.rvDepartmentTeaching = null;
  }
}
