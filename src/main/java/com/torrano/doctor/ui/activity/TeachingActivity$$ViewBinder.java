/*
 * Connects the ten view fields of TeachingActivity to views in the inflated layout and later
 * clears them. bind looks up each id through the Finder, casts the view to the field's declared
 * type and stores it on the target. unbind sets the same ten fields back to null. bind must run
 * before the activity touches any of these fields, and after unbind they all read null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.MaxRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * T is TeachingActivity or a subclass, so every field assigned here must be reachable from this
 * package; the activity declares them package-visible for that reason.
 */
public class TeachingActivity$$ViewBinder<T extends TeachingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first looks up one id and then casts it. findRequiredView fails at once, naming
    // the quoted field, if the id is absent, so a layout without any of these ids breaks binding
    // instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.rv_my_teaching, "field 'rvMyTeaching'");
    target.rvMyTeaching = finder.castView(view, R.id.rv_my_teaching, "field 'rvMyTeaching'");
    view = finder.findRequiredView(source, R.id.rv_department_teaching, "field 'rvDepartmentTeaching'");
    target.rvDepartmentTeaching = finder.castView(view, R.id.rv_department_teaching, "field 'rvDepartmentTeaching'");
    view = finder.findRequiredView(source, R.id.iv_add_teaching, "field 'ivAddTeaching'");
    target.ivAddTeaching = finder.castView(view, R.id.iv_add_teaching, "field 'ivAddTeaching'");
    view = finder.findRequiredView(source, R.id.rl_my_teaching, "field 'rlMyTeaching'");
    target.rlMyTeaching = finder.castView(view, R.id.rl_my_teaching, "field 'rlMyTeaching'");
    view = finder.findRequiredView(source, R.id.rl_department_teaching, "field 'rlDepartmentTeaching'");
    target.rlDepartmentTeaching = finder.castView(view, R.id.rl_department_teaching, "field 'rlDepartmentTeaching'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.rl_teaching_search, "field 'rlTeachingSearch'");
    target.rlTeachingSearch = finder.castView(view, R.id.rl_teaching_search, "field 'rlTeachingSearch'");
    view = finder.findRequiredView(source, R.id.iv_all_teaching, "field 'ivAllTeaching'");
    target.ivAllTeaching = finder.castView(view, R.id.iv_all_teaching, "field 'ivAllTeaching'");
    view = finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'");
    target.slRefresh = finder.castView(view, R.id.sl_refresh, "field 'slRefresh'");
    view = finder.findRequiredView(source, R.id.tv_depart, "field 'tvDepart'");
    target.tvDepart = finder.castView(view, R.id.tv_depart, "field 'tvDepart'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the view references means any later reader of these fields, such as a late network
    // callback in the activity, sees null.
    target.rvMyTeaching = null;
    target.rvDepartmentTeaching = null;
    target.ivAddTeaching = null;
    target.rlMyTeaching = null;
    target.rlDepartmentTeaching = null;
    target.ivBack = null;
    target.rlTeachingSearch = null;
    target.ivAllTeaching = null;
    target.slRefresh = null;
    target.tvDepart = null;
  }
}
