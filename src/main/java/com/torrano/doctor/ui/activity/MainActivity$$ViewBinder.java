/*
 * Binds the main screen's four bottom-tab containers and the "mine" tab dot from the inflated
 * layout into the activity's fields, and clears those fields on unbind.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class MainActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id as a required view and then cast to its declared type. If either
   * step fails, the description string names the field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_patient, "field 'rlPatient'");
    target.rlPatient = finder.castView(view, R.id.rl_patient, "field 'rlPatient'");
    view = finder.findRequiredView(source, R.id.rl_mine, "field 'rlMine'");
    target.rlMine = finder.castView(view, R.id.rl_mine, "field 'rlMine'");
    view = finder.findRequiredView(source, R.id.rl_shopping, "field 'rlShopping'");
    target.rlShopping = finder.castView(view, R.id.rl_shopping, "field 'rlShopping'");
    view = finder.findRequiredView(source, R.id.rl_grouping, "field 'rlGrouping'");
    target.rlGrouping = finder.castView(view, R.id.rl_grouping, "field 'rlGrouping'");
    view = finder.findRequiredView(source, R.id.iv_my_dot, "field 'ivMyDot'");
    target.ivMyDot = finder.castView(view, R.id.iv_my_dot, "field 'ivMyDot'");
  }

  /**
   * Nulls every field set in bind, so the activity stops holding its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.rlPatient = null;
    target.rlMine = null;
    target.rlShopping = null;
    target.rlGrouping = null;
    target.ivMyDot = null;
  }
}
