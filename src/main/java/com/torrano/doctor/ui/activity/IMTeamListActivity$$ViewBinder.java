/*
 * Binds the team list RecyclerView to the activity's field by looking it up by id and casting it;
 * a missing view fails at bind time. Unbind clears the field.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class IMTeamListActivity$$ViewBinder<T extends IMTeamListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_team_list, "field 'rvTeamList'");
    target.rvTeamList = finder.castView(view, R.id.rv_team_list, "field 'rvTeamList'");
  }

  @Override public void unbind(T target) {
    target.rvTeamList = null;
  }
}
