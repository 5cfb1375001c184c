/*
 * Connects the activity's RecyclerView field to the view with id rv_record when bind runs, failing
 * if that view is missing, and clears the field again in unbind.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class UserSettingRecordActivity$$ViewBinder<T extends UserSettingRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_record, "field 'rvRecord'");
    target.rvRecord = finder.castView(view, R.id.rv_record, "field 'rvRecord'");
  }

  @Override public void unbind(T target) {
    target.rvRecord = null;
  }
}
