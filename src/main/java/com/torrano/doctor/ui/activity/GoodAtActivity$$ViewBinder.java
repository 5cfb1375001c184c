/*
 * Looks up the required edt_good_at view in the given source, stores it in the activity's
 * edtGoodAt field, and clears that field again on unbind.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class GoodAtActivity$$ViewBinder<T extends GoodAtActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_good_at, "field 'edtGoodAt'");
    target.edtGoodAt = finder.castView(view, R.id.edt_good_at, "field 'edtGoodAt'");
  }

  @Override
  public void unbind(T target) {
    target.edtGoodAt = null;
  }
}
