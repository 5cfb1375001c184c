/*
 * Binds the welcome-text input of WelcomeSetActivity: bind finds the required view by id and casts
 * it into the target's edtWelcome field, and unbind sets that field back to null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class WelcomeSetActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.WelcomeSetActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.edt_welcome, "field 'edtWelcome'");
        target.edtWelcome = finder.castView(view, R.id.edt_welcome, "field 'edtWelcome'");
    }

    @Override
    public void unbind(T target) {

        target.edtWelcome = null;
    }
}
