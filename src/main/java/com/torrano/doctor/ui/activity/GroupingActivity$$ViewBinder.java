/*
 * Binds the two views GroupingActivity uses, the group RecyclerView rv_group and the add-group row
 * rl_add_grouping, by finding each required view in the source and casting it to the field's type;
 * unbind sets both fields back to null.
 */
package com.torrano.doctor.ui.activity;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class GroupingActivity$$ViewBinder<T extends GroupingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.rvGroup = finder.castView(finder.findRequiredView(source, R.id.rv_group, "field 'rvGroup'"), R.id.rv_group, "field 'rvGroup'");
    target.rlAddGrouping = finder.castView(finder.findRequiredView(source, R.id.rl_add_grouping, "field 'rlAddGrouping'"), R.id.rl_add_grouping, "field 'rlAddGrouping'");
  }

  @Override public void unbind(T target) {
    target.rvGroup = null;
    target.rlAddGrouping = null;
  }
}
