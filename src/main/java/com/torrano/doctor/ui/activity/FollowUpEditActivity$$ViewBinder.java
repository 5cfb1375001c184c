/*
 * Binds FollowUpEditActivity's five view fields to their layout views when bind is called, and
 * clears them again in unbind.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class FollowUpEditActivity$$ViewBinder<T extends FollowUpEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws if the id is absent from the source, and the quoted
    // field name goes into that error message; castView converts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.rv_follow_up_edit, "field 'rvFollowUpEdit'");
    target.rvFollowUpEdit = finder.castView(view, R.id.rv_follow_up_edit, "field 'rvFollowUpEdit'");
    view = finder.findRequiredView(source, R.id.rl_add_follow_up, "field 'rlAddFollowUp'");
    target.rlAddFollowUp = finder.castView(view, R.id.rl_add_follow_up, "field 'rlAddFollowUp'");
    view = finder.findRequiredView(source, R.id.tv_follow_up_name, "field 'tvFollowUpName'");
    target.tvFollowUpName = finder.castView(view, R.id.tv_follow_up_name, "field 'tvFollowUpName'");
    view = finder.findRequiredView(source, R.id.tv_follow_up_time, "field 'tvFollowUpTime'");
    target.tvFollowUpTime = finder.castView(view, R.id.tv_follow_up_time, "field 'tvFollowUpTime'");
    view = finder.findRequiredView(source, R.id.btn_follow_up_stop, "field 'btnFollowUpStop'");
    target.btnFollowUpStop = finder.castView(view, R.id.btn_follow_up_stop, "field 'btnFollowUpStop'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the activity's references to the views; it does not detach
    // or destroy the views themselves.
    target.rvFollowUpEdit = null;
    target.rlAddFollowUp = null;
    target.tvFollowUpName = null;
    target.tvFollowUpTime = null;
    target.btnFollowUpStop = null;
  }
}
