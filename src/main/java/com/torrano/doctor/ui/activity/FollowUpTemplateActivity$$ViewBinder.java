/*
 * Binds the eleven view fields of FollowUpTemplateActivity to views looked up by id in the given
 * source, and clears them again. bind pairs each findRequiredView with castView, where the quoted
 * text names the field in the error ButterKnife raises when a required view is absent. unbind
 * nulls exactly the fields that bind set.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class FollowUpTemplateActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.FollowUpTemplateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; castView converts it to the field's declared type, so
    // a layout view of the wrong type fails here at bind time instead of on first use.
    View view;
    view = finder.findRequiredView(source, R.id.iv_add_follow_up, "field 'ivAddFollowUp'");
    target.ivAddFollowUp = finder.castView(view, R.id.iv_add_follow_up, "field 'ivAddFollowUp'");
    view = finder.findRequiredView(source, R.id.btn_follow_up_add, "field 'btnFollowUpAdd'");
    target.btnFollowUpAdd = finder.castView(view, R.id.btn_follow_up_add, "field 'btnFollowUpAdd'");
    view = finder.findRequiredView(source, R.id.rl_my_follow_up, "field 'rlMyFollowUp'");
    target.rlMyFollowUp = finder.castView(view, R.id.rl_my_follow_up, "field 'rlMyFollowUp'");
    view = finder.findRequiredView(source, R.id.rl_department_follow_up, "field 'rlDepartmentFollowUp'");
    target.rlDepartmentFollowUp = finder.castView(view, R.id.rl_department_follow_up, "field 'rlDepartmentFollowUp'");
    view = finder.findRequiredView(source, R.id.iv_all_follow_up, "field 'ivAllFollowUp'");
    target.ivAllFollowUp = finder.castView(view, R.id.iv_all_follow_up, "field 'ivAllFollowUp'");
    view = finder.findRequiredView(source, R.id.rv_my_follow_up, "field 'rvMyFollowUp'");
    target.rvMyFollowUp = finder.castView(view, R.id.rv_my_follow_up, "field 'rvMyFollowUp'");
    view = finder.findRequiredView(source, R.id.rv_department_follow_up, "field 'rvDepartmentFollowUp'");
    target.rvDepartmentFollowUp = finder.castView(view, R.id.rv_department_follow_up, "field 'rvDepartmentFollowUp'");
    view = finder.findRequiredView(source, R.id.ll_tips, "field 'llTips'");
    target.llTips = finder.castView(view, R.id.ll_tips, "field 'llTips'");
    view = finder.findRequiredView(source, R.id.ll_department, "field 'llDepartment'");
    target.llDepartment = finder.castView(view, R.id.ll_department, "field 'llDepartment'");
    view = finder.findRequiredView(source, R.id.tv_depart, "field 'tvDepart'");
    target.tvDepart = finder.castView(view, R.id.tv_depart, "field 'tvDepart'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
  }

  /**
   * After this runs, any callback still holding the activity sees null views; the activity's
   * network callbacks test llTips and llDepartment for null before touching them.
   */
  @Override
  public void unbind(T target) {
    target.ivAddFollowUp = null;
    target.btnFollowUpAdd = null;
    target.rlMyFollowUp = null;
    target.rlDepartmentFollowUp = null;
    target.ivAllFollowUp = null;
    target.rvMyFollowUp = null;
    target.rvDepartmentFollowUp = null;
    target.llTips = null;
    target.llDepartment = null;
    target.tvDepart = null;
    target.ivBack = null;
  }
}
