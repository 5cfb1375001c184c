/*
 * Looks up the web view and progress bar in the source by id, casts each and stores it on the
 * target activity; unbind sets both fields back to null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class ShoppingMallWebActivity$$ViewBinder<T extends ShoppingMallWebActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent from the source, so the layout must contain
		// both views.
		view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
		target.webView = finder.castView(view, R.id.webView, "field 'webView'");
		view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
	}

	@Override
	public void unbind(T target) {
		target.webView = null;
		target.progressBar = null;
	}
}
