/*
 * ButterKnife binder that looks up three buttons in the source by ID, stores them in
 * FollowUpAddTypeDialog's fields, and clears those fields again on unbind.
 */
package com.torrano.doctor.ui.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class FollowUpAddTypeDialog$$ViewBinder<T extends FollowUpAddTypeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field if the ID is absent from the
    // layout, and castView does the same if the view is not a Button.
    view = finder.findRequiredView(source, R.id.btn_teaching, "field 'btnTeaching'");
    target.btnTeaching = (Button) finder.castView(view, R.id.btn_teaching, "field 'btnTeaching'");
    view = finder.findRequiredView(source, R.id.btn_text, "field 'btnText'");
    target.btnText = (Button) finder.castView(view, R.id.btn_text, "field 'btnText'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
  }

  @Override public void unbind(T target) {
    target.btnTeaching = null;
    target.btnText = null;
    target.btnCancel = null;
  }
}
