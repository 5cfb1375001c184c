/*
 * Binds the four views of FollowUpDetailsActivity into its fields by resource id: the step list,
 * the details image, and the name and start-time labels. It nulls them all again on unbind.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class FollowUpDetailsActivity$$ViewBinder<T extends FollowUpDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails, with the quoted field name in its message, when the id is absent from the
    // layout, so every one of these views is required.
    view = finder.findRequiredView(source, R.id.rv_follow_up, "field 'rvFollowUp'");
    target.rvFollowUp = (RecyclerView) finder.castView(view, R.id.rv_follow_up, "field 'rvFollowUp'");
    view = finder.findRequiredView(source, R.id.iv_details, "field 'ivDetails'");
    target.ivDetails = (ImageView) finder.castView(view, R.id.iv_details, "field 'ivDetails'");
    view = finder.findRequiredView(source, R.id.tv_follow_up_name, "field 'tvFollowUpName'");
    target.tvFollowUpName = (TextView) finder.castView(view, R.id.tv_follow_up_name, "field 'tvFollowUpName'");
    view = finder.findRequiredView(source, R.id.tv_follow_up_time, "field 'tvFollowUpTime'");
    target.tvFollowUpTime = (TextView) finder.castView(view, R.id.tv_follow_up_time, "field 'tvFollowUpTime'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views.
    target.rvFollowUp = null;
    target.ivDetails = null;
    target.tvFollowUpName = null;
    target.tvFollowUpTime = null;
  }
}
