/*
 * Binds DrugActivity's two category lists, search bar and back button to its fields. Each view is
 * looked up by id and cast to the field's type, and unbind nulls the same four fields.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import com.torrano.doctor.R;

public class DrugActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.DrugActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with the quoted field description instead of
        // leaving the field null.
        view = finder.findRequiredView(source, R.id.rc_depart_first, "field 'rcDepartFirst'");
        target.rcDepartFirst = finder.castView(view, R.id.rc_depart_first, "field 'rcDepartFirst'");
        view = finder.findRequiredView(source, R.id.rc_depart_second, "field 'rcDepartSecond'");
        target.rcDepartSecond = finder.castView(view, R.id.rc_depart_second, "field 'rcDepartSecond'");
        view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
        target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views after unbinding.
        target.rcDepartFirst = null;
        target.rcDepartSecond = null;
        target.rlSearch = null;
        target.ivBack = null;
    }
}
