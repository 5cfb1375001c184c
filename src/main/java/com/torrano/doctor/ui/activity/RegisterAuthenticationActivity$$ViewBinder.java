/*
 * Wires the activity's vpAuthentication field. bind looks up the required view with id
 * vp_authentication in the source, casts it to NoScrollViewPager and assigns it. unbind sets the
 * field back to null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.NoScrollViewPager;

public class RegisterAuthenticationActivity$$ViewBinder<T extends RegisterAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.vp_authentication, "field 'vpAuthentication'");
        target.vpAuthentication = (NoScrollViewPager) finder.castView(view, R.id.vp_authentication, "field 'vpAuthentication'");
    }

    @Override
    public void unbind(T target) {
        target.vpAuthentication = null;
    }
}
