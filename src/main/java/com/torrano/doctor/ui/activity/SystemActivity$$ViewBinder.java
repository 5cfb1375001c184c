/*
 * Binds seven views of the target activity by id: four rows, a button and two text views, each
 * looked up in the source and cast to its field's type. unbind sets the same seven fields back to
 * null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class SystemActivity$$ViewBinder<T extends SystemActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each field takes two calls: findRequiredView, which fails when the id is missing, then
		// castView to the field's declared type; the quoted field name appears in the error text.
		view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
		target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
		view = finder.findRequiredView(source, R.id.rl_del, "field 'rlDel'");
		target.rlDel = finder.castView(view, R.id.rl_del, "field 'rlDel'");
		view = finder.findRequiredView(source, R.id.rl_version, "field 'rlVersion'");
		target.rlVersion = finder.castView(view, R.id.rl_version, "field 'rlVersion'");
		view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback'");
		target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
		view = finder.findRequiredView(source, R.id.btn_out, "field 'btn_out'");
		target.btn_out = finder.castView(view, R.id.btn_out, "field 'btn_out'");
		view = finder.findRequiredView(source, R.id.tv_size_dirc_cache, "field 'tvSizeDircCache'");
		target.tvSizeDircCache = finder.castView(view, R.id.tv_size_dirc_cache, "field 'tvSizeDircCache'");
		view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
		target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
	}

	@Override
	public void unbind(T target) {
		// unbind clears exactly the fields bind set, dropping the activity's references to its
		// views.
		target.rlPhone = null;
		target.rlDel = null;
		target.rlVersion = null;
		target.rlFeedback = null;
		target.btn_out = null;
		target.tvSizeDircCache = null;
		target.tvVersion = null;
	}
}
