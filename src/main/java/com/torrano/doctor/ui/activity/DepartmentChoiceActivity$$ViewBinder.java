/*
 * Binds the two RecyclerView fields of DepartmentChoiceActivity, the top-level and second-level
 * department lists, to views that its layout must contain. unbind nulls both fields so the
 * activity stops holding them.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class DepartmentChoiceActivity$$ViewBinder<T extends DepartmentChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rvBigDepartment = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_big_department, "field 'rvBigDepartment'"), R.id.rv_big_department, "field 'rvBigDepartment'");
    target.rvDepartment = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_department, "field 'rvDepartment'"), R.id.rv_department, "field 'rvDepartment'");
  }

  @Override
  public void unbind(T target) {
    // After these two lines both fields are null again.
    target.rvBigDepartment = null;
    target.rvDepartment = null;
  }
}
