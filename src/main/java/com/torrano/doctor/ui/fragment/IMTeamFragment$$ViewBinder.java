/*
 * Binds IMTeamFragment's switchLayout, rlEnd and messageActivityBottomLayout fields to their views
 * by id. findRequiredView fails if any of them is missing from the layout, and unbind sets all
 * three back to null.
 */
package com.torrano.doctor.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class IMTeamFragment$$ViewBinder<T extends com.torrano.doctor.ui.fragment.IMTeamFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switchLayout, "field 'switchLayout'");
    target.switchLayout = finder.castView(view, R.id.switchLayout, "field 'switchLayout'");
    view = finder.findRequiredView(source, R.id.rl_end, "field 'rlEnd'");
    target.rlEnd = finder.castView(view, R.id.rl_end, "field 'rlEnd'");
    view = finder.findRequiredView(source, R.id.messageActivityBottomLayout, "field 'messageActivityBottomLayout'");
    target.messageActivityBottomLayout = finder.castView(view, R.id.messageActivityBottomLayout, "field 'messageActivityBottomLayout'");
  }

  @Override
  public void unbind(T target) {
    target.switchLayout = null;
    target.rlEnd = null;
    target.messageActivityBottomLayout = null;
  }
}
