/*
 * Copies four header views from the layout into the activity's fields by resource id, and sets the
 * same four fields back to null when unbinding.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class IMTeamActivity$$ViewBinder<T extends IMTeamActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks a view up in source, failing with the quoted field name when it is
   * absent, then casts it to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn'");
    target.tvRightBtn = finder.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'");
    view = finder.findRequiredView(source, R.id.rl_right_btn, "field 'rlRightBtn'");
    target.rlRightBtn = finder.castView(view, R.id.rl_right_btn, "field 'rlRightBtn'");
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
  }
}
