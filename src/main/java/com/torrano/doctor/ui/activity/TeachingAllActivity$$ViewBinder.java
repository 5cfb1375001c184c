/*
 * Binds the two lists of the teaching overview screen: bind finds each required view by id in
 * source, casts it to RecyclerView and stores it on the target's field, and unbind sets both
 * fields back to null.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class TeachingAllActivity$$ViewBinder<T extends TeachingAllActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name is used
    // in the message of that failure.
    view = finder.findRequiredView(source, R.id.rv_big_department, "field 'rvBigDepartment'");
    target.rvBigDepartment = (RecyclerView) finder.castView(view, R.id.rv_big_department, "field 'rvBigDepartment'");
    view = finder.findRequiredView(source, R.id.rv_department, "field 'rvDepartment'");
    target.rvDepartment = (RecyclerView) finder.castView(view, R.id.rv_department, "field 'rvDepartment'");
  }

  @Override public void unbind(T target) {
    target.rvBigDepartment = null;
    target.rvDepartment = null;
  }
}
