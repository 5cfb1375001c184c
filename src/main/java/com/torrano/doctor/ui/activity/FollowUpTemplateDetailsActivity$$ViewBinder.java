/*
 * Wires the five views of FollowUpTemplateDetailsActivity: the details RecyclerView, the use
 * button, the name and usage text views, and the show icon. bind finds each id in source and casts
 * it to the declared widget type before assigning it to the target. unbind sets every one of these
 * fields to null.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class FollowUpTemplateDetailsActivity$$ViewBinder<T extends FollowUpTemplateDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with the quoted field description if its id is missing from
    // the layout, so the layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.rv_follow_up_template_details, "field 'rvFollowUpTemplateDetails'");
    target.rvFollowUpTemplateDetails = finder.<RecyclerView>castView(view, R.id.rv_follow_up_template_details, "field 'rvFollowUpTemplateDetails'");
    view = finder.findRequiredView(source, R.id.btn_follow_up_use, "field 'btnFollowUpUse'");
    target.btnFollowUpUse = finder.<Button>castView(view, R.id.btn_follow_up_use, "field 'btnFollowUpUse'");
    view = finder.findRequiredView(source, R.id.tv_follow_up_name, "field 'tvFollowUpName'");
    target.tvFollowUpName = finder.<TextView>castView(view, R.id.tv_follow_up_name, "field 'tvFollowUpName'");
    view = finder.findRequiredView(source, R.id.iv_show, "field 'ivShow'");
    target.ivShow = finder.<ImageView>castView(view, R.id.iv_show, "field 'ivShow'");
    view = finder.findRequiredView(source, R.id.tv_follow_up_text, "field 'tvFollowUpText'");
    target.tvFollowUpText = finder.<TextView>castView(view, R.id.tv_follow_up_text, "field 'tvFollowUpText'");
  }

  /**
   * Called when the views are released; afterwards the target no longer refers to any of them.
   */
  @Override public void unbind(T target) {
    target.rvFollowUpTemplateDetails = null;
    target.btnFollowUpUse = null;
    target.tvFollowUpName = null;
    target.ivShow = null;
    target.tvFollowUpText = null;
  }
}
