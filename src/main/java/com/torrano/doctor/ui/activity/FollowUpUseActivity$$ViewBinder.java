/*
 * Connects FollowUpUseActivity to its layout: bind looks up five required views by id (the time
 * row, the start-time label, the plan RecyclerView, the add-node row and the plan-name label),
 * casts each one to its field's type and stores it. unbind sets the same five fields back to null.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class FollowUpUseActivity$$ViewBinder<T extends FollowUpUseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup reuses the single view variable, and each cast targets the declared field type,
    // so a layout view of another class fails at this point.
    view = finder.findRequiredView(source, R.id.rl_follow_up_time, "field 'rlFollowUpTime'");
    target.rlFollowUpTime = finder.castView(view, R.id.rl_follow_up_time, "field 'rlFollowUpTime'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.rv_follow_up_use, "field 'rvFollowUpUse'");
    target.rvFollowUpUse = finder.castView(view, R.id.rv_follow_up_use, "field 'rvFollowUpUse'");
    view = finder.findRequiredView(source, R.id.rl_add_follow_up, "field 'rlAddFollowUp'");
    target.rlAddFollowUp = finder.castView(view, R.id.rl_add_follow_up, "field 'rlAddFollowUp'");
    view = finder.findRequiredView(source, R.id.tv_follow_up_name, "field 'tvFollowUpName'");
    target.tvFollowUpName = finder.castView(view, R.id.tv_follow_up_name, "field 'tvFollowUpName'");
  }

  @Override
  public void unbind(T target) {
    target.rlFollowUpTime = null;
    target.tvStartTime = null;
    target.rvFollowUpUse = null;
    target.rlAddFollowUp = null;
    target.tvFollowUpName = null;
  }
}
