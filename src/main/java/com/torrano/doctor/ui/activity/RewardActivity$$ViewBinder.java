/*
 * Binds the reward screen's list and notice text to RewardActivity's rv and tvNotify fields by id,
 * failing with the quoted field name when a view is absent, and nulls both fields on unbind.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class RewardActivity$$ViewBinder<T extends RewardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.tv_notify, "field 'tvNotify'");
    target.tvNotify = finder.castView(view, R.id.tv_notify, "field 'tvNotify'");
  }

  @Override public void unbind(T target) {
    target.rv = null;
    target.tvNotify = null;
  }
}
