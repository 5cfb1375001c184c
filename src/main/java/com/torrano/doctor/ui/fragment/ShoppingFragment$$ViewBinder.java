/*
 * Binds the webView and progressBar fields of a ShoppingFragment to the views with those ids
 * inside source, failing if either view is missing or of the wrong type; unbind sets both fields
 * back to null.
 */
package com.torrano.doctor.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class ShoppingFragment$$ViewBinder<T extends ShoppingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Reached through ButterKnife.unbind in ShoppingFragment.onDestroyView, so both fields are null
   * once the fragment's view is gone.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
  }
}
