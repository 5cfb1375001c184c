/*
 * Binds the add-member screen's three views by id onto IMTeamAddActivity's fields and clears them
 * again. Each lookup is required, so a layout without rv_add, edt_title or tv_add fails at bind
 * time.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;

public class IMTeamAddActivity$$ViewBinder<T extends IMTeamAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_add, "field 'rvAdd'");
    target.rvAdd = finder.<RecyclerView>castView(view, R.id.rv_add, "field 'rvAdd'");
    view = finder.findRequiredView(source, R.id.edt_title, "field 'edtTitle'");
    target.edtTitle = finder.<ContainsEmojiEditText>castView(view, R.id.edt_title, "field 'edtTitle'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.<TextView>castView(view, R.id.tv_add, "field 'tvAdd'");
  }

  @Override public void unbind(T target) {
    // Nulling edtTitle here is what the search reply handlers check, so replies that arrive after
    // unbind are dropped.
    target.rvAdd = null;
    target.edtTitle = null;
    target.tvAdd = null;
  }
}
