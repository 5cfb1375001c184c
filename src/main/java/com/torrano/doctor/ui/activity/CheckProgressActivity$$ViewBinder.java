/*
 * Looks up the back icon, the title text, the confirm text and the process RecyclerView of
 * CheckProgressActivity by id and stores them in its fields, then nulls all four on unbind. Every
 * lookup is required, so the layout the activity sets, activity_prescription_process, must contain
 * each of these ids.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class CheckProgressActivity$$ViewBinder<T extends CheckProgressActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack'");
    target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
    view = finder.findRequiredView(source, R.id.title_tname, "field 'titleTname'");
    target.titleTname = finder.castView(view, R.id.title_tname, "field 'titleTname'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view = finder.findRequiredView(source, R.id.thing_process, "field 'thingProcess'");
    target.thingProcess = finder.castView(view, R.id.thing_process, "field 'thingProcess'");
  }

  /**
   * After this call the activity's four view fields are null again.
   */
  @Override public void unbind(T target) {
    target.icBack = null;
    target.titleTname = null;
    target.tvConfirm = null;
    target.thingProcess = null;
  }
}
