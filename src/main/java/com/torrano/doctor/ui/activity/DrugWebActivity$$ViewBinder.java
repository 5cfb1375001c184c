/*
 * Fills the three bound view fields of a DrugWebActivity by resource id: the action bar container,
 * its label and the WebView. ButterKnife's findRequiredView throws when an id is absent. unbind
 * sets all three fields back to null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class DrugWebActivity$$ViewBinder<T extends DrugWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_up_date, "field 'rlUpDate'");
    target.rlUpDate = finder.castView(view, R.id.rl_up_date, "field 'rlUpDate'");
    view = finder.findRequiredView(source, R.id.btn_up_date, "field 'btUpDate'");
    target.btUpDate = finder.castView(view, R.id.btn_up_date, "field 'btUpDate'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.rlUpDate = null;
    target.btUpDate = null;
    target.webView = null;
  }
}
