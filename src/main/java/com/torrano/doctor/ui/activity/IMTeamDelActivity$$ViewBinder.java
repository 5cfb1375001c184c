/*
 * Binds the delete screen's rv_del onto IMTeamDelActivity.rvDel and clears it on unbind. The
 * lookup is required, so a layout without rv_del fails at bind time.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class IMTeamDelActivity$$ViewBinder<T extends IMTeamDelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_del, "field 'rvDel'");
    target.rvDel = finder.<RecyclerView>castView(view, R.id.rv_del, "field 'rvDel'");
  }

  @Override public void unbind(T target) {
    target.rvDel = null;
  }
}
