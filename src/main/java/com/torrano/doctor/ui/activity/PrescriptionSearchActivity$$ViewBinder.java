/*
 * ButterKnife binder for PrescriptionSearchActivity: bind looks up rl_state in source, fails if it
 * is absent or not a RecyclerView, and stores it in rlState; unbind clears that reference.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class PrescriptionSearchActivity$$ViewBinder<T extends PrescriptionSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_state, "field 'rlState'");
    target.rlState = (RecyclerView) finder.castView(view, R.id.rl_state, "field 'rlState'");
  }

  @Override
  public void unbind(T target) {
    target.rlState = null;
  }
}
