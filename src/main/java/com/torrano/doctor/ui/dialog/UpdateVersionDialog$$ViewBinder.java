/*
 * Connects the dialog's layout views to its package-visible fields: bind looks up each view by
 * resource id in the given source and stores it on the target, and unbind clears the same thirteen
 * fields. UpdateVersionDialog calls ButterKnife.bind(this) right after setContentView, which runs
 * bind, so the layout must already be inflated by then.
 */
package com.torrano.doctor.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class UpdateVersionDialog$$ViewBinder<T extends com.torrano.doctor.ui.dialog.UpdateVersionDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails during binding
   * instead of leaving a null field. The quoted text names the field in that failure, and castView
   * converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_updateVersion, "field 'tvUpdateVersion'");
    target.tvUpdateVersion = finder.castView(view, R.id.tv_updateVersion, "field 'tvUpdateVersion'");
    view = finder.findRequiredView(source, R.id.tv_nowVersion, "field 'tvNowVersion'");
    target.tvNowVersion = finder.castView(view, R.id.tv_nowVersion, "field 'tvNowVersion'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate'");
    target.tvUpdate = finder.castView(view, R.id.tv_update, "field 'tvUpdate'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // No cast is needed here because viewLine is declared as a plain View.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tv_updateTwo, "field 'tvUpdateTwo'");
    target.tvUpdateTwo = finder.castView(view, R.id.tv_updateTwo, "field 'tvUpdateTwo'");
    view = finder.findRequiredView(source, R.id.ll_update, "field 'llUpdate'");
    target.llUpdate = finder.castView(view, R.id.ll_update, "field 'llUpdate'");
    view = finder.findRequiredView(source, R.id.rl_updateTwo, "field 'rlUpdateTwo'");
    target.rlUpdateTwo = finder.castView(view, R.id.rl_updateTwo, "field 'rlUpdateTwo'");
    view = finder.findRequiredView(source, R.id.rl_update, "field 'rlUpdate'");
    target.rlUpdate = finder.castView(view, R.id.rl_update, "field 'rlUpdate'");
    view = finder.findRequiredView(source, R.id.rl_cancle, "field 'rlCancle'");
    target.rlCancle = finder.castView(view, R.id.rl_cancle, "field 'rlCancle'");
    view = finder.findRequiredView(source, R.id.npb, "field 'npb'");
    target.npb = finder.castView(view, R.id.npb, "field 'npb'");
  }

  /**
   * Clearing the references lets the views be collected once the dialog is gone; any later read of
   * these fields from the target sees null.
   */
  @Override public void unbind(T target) {
    target.tvDate = null;
    target.tvUpdateVersion = null;
    target.tvNowVersion = null;
    target.tvContent = null;
    target.tvUpdate = null;
    target.tvCancel = null;
    target.viewLine = null;
    target.tvUpdateTwo = null;
    target.llUpdate = null;
    target.rlUpdateTwo = null;
    target.rlUpdate = null;
    target.rlCancle = null;
    target.npb = null;
  }
}
