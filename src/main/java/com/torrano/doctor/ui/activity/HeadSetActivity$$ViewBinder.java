/*
 * Binds the required flaw_img view, cast to PhotoView, into the activity's flawImg field, and
 * fails if the layout lacks that view; unbind clears the field again.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.github.chrisbanes.photoview.PhotoView;

public class HeadSetActivity$$ViewBinder<T extends HeadSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flaw_img, "field 'flawImg'");
    target.flawImg = finder.<PhotoView>castView(view, R.id.flaw_img, "field 'flawImg'");
  }

  @Override
  public void unbind(T target) {
    target.flawImg = null;
  }
}
