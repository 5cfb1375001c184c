/*
 * Binds GroupingAddActivity's three views, the group RecyclerView rl_grouping, the add row rl_add
 * and the selection label tv_grouping, by finding each required view in the source and casting it
 * to the field's type; unbind sets all three fields back to null.
 */
package com.torrano.doctor.ui.activity;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class GroupingAddActivity$$ViewBinder<T extends GroupingAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.rlGrouping = finder.castView(finder.findRequiredView(source, R.id.rl_grouping, "field 'rlGrouping'"), R.id.rl_grouping, "field 'rlGrouping'");
    target.rlAdd = finder.castView(finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd'"), R.id.rl_add, "field 'rlAdd'");
    target.tvGrouping = finder.castView(finder.findRequiredView(source, R.id.tv_grouping, "field 'tvGrouping'"), R.id.tv_grouping, "field 'tvGrouping'");
  }

  @Override public void unbind(T target) {
    target.rlGrouping = null;
    target.rlAdd = null;
    target.tvGrouping = null;
  }
}
