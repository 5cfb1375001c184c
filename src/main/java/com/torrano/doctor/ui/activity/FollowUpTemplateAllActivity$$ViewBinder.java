/*
 * Wires the two RecyclerView fields of FollowUpTemplateAllActivity to views in its layout. bind
 * looks up each id in source and casts the result onto the target. unbind sets both fields back to
 * null so the activity stops holding the views.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class FollowUpTemplateAllActivity$$ViewBinder<T extends FollowUpTemplateAllActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.rv_big_department, "field 'rvBigDepartment'");
    target.rvBigDepartment = finder.castView(view, R.id.rv_big_department, "field 'rvBigDepartment'");
    view = finder.findRequiredView(source, R.id.rv_department, "field 'rvDepartment'");
    target.rvDepartment = finder.castView(view, R.id.rv_department, "field 'rvDepartment'");
  }

  @Override public void unbind(T target) {
    target.rvBigDepartment = null;
    target.rvDepartment = null;
  }
}
