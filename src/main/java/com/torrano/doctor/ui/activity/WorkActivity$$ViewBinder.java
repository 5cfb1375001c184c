/*
 * Binds the six views that WorkActivity uses. bind finds each required view by id in the source
 * and casts it into the matching target field, so a layout missing any of these ids fails at bind
 * time. unbind sets all six fields back to null so the target stops holding the views.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class WorkActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.WorkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.rv_work, "field 'rvWork'");
        target.rvWork = finder.castView(view, R.id.rv_work, "field 'rvWork'");

        // emptyBg is the view whose visibility WorkActivity toggles for the empty state; emptyHint
        // gets that state's text and emptyBg1 its picture.
        view = finder.findRequiredView(source, R.id.emptyBg, "field 'emptyBg'");

        target.emptyBg = finder.castView(view, R.id.emptyBg, "field 'emptyBg'");


        view = finder.findRequiredView(source, R.id.message_list_empty_hint, "field 'emptyHint'");
        target.emptyHint = finder.castView(view, R.id.message_list_empty_hint, "field 'emptyHint'");
        view = finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'");
        target.slRefresh = finder.castView(view, R.id.sl_refresh, "field 'slRefresh'");

        view = finder.findRequiredView(source, R.id.emptyBg1, "field 'emptyBg1'");
        target.emptyBg1 = finder.castView(view, R.id.emptyBg1, "field 'emptyBg1'");

        view = finder.findRequiredView(source, R.id.rl_tips, "field 'rlTips'");
        target.rlTips = finder.castView(view, R.id.rl_tips, "field 'rlTips'");
    }

    @Override
    public void unbind(T target) {

        target.rvWork = null;
        target.emptyBg = null;
        target.emptyHint = null;
        target.slRefresh = null;
        target.emptyBg1 = null;
        target.rlTips = null;
    }
}
