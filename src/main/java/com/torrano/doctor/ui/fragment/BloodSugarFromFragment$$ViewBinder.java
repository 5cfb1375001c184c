/*
 * Connects the six view fields of BloodSugarFromFragment to views in a layout. bind looks up each
 * id in source through the Finder and casts the result into the matching field. unbind sets
 * exactly those fields back to null.
 */
package com.torrano.doctor.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class BloodSugarFromFragment$$ViewBinder<T extends BloodSugarFromFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent.
    // castView then narrows the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.tv_normal, "field 'tvNormal'");
    target.tvNormal = finder.castView(view, R.id.tv_normal, "field 'tvNormal'");
    view = finder.findRequiredView(source, R.id.tv_low, "field 'tvLow'");
    target.tvLow = finder.castView(view, R.id.tv_low, "field 'tvLow'");
    view = finder.findRequiredView(source, R.id.rl_left, "field 'rlLeft'");
    target.rlLeft = finder.castView(view, R.id.rl_left, "field 'rlLeft'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  @Override
  public void unbind(T target) {
    // These are the same six fields bind assigned; nulling them drops the fragment's references to
    // the old views.
    target.tvHeight = null;
    target.tvNormal = null;
    target.tvLow = null;
    target.rlLeft = null;
    target.rlRight = null;
    target.tvTime = null;
  }
}
