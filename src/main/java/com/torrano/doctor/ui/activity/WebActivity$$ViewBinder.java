/*
 * Binds WebActivity's five view fields from the layout when bind runs, finding each id through the
 * ButterKnife Finder and casting it to the field's type, and sets the same fields back to null in
 * unbind so the activity stops holding its views.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T>{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from source,
    // so every id looked up here must be present in the activity layout.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.rl_collection, "field 'rlCollection'");
    target.rlCollection = finder.castView(view, R.id.rl_collection, "field 'rlCollection'");
    view = finder.findRequiredView(source, R.id.rl_send_out, "field 'rlSendOut'");
    target.rlSendOut = finder.castView(view, R.id.rl_send_out, "field 'rlSendOut'");
    view = finder.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relativeLayout, "field 'relativeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
    target.rlCollection = null;
    target.rlSendOut = null;
    target.relativeLayout = null;
  }
}
