/*
 * Binds DrugListActivity's five annotated view fields to views found by resource id, and later
 * clears them. bind fills each field from the source view tree, and unbind nulls the same five
 * fields so the activity keeps no view references.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class DrugListActivity$$ViewBinder<T extends DrugListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing one of these ids fails here with the quoted
        // field name in the error instead of leaving a null field. castView converts the view to
        // the field's declared type.
        view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
        target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
        view = finder.findRequiredView(source, R.id.srl_refresh, "field 'slRefresh'");
        target.slRefresh = finder.castView(view, R.id.srl_refresh, "field 'slRefresh'");
        view = finder.findRequiredView(source, R.id.rl_drug_list, "field 'rlDrugList'");
        target.rlDrugList = finder.castView(view, R.id.rl_drug_list, "field 'rlDrugList'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    }

    @Override
    public void unbind(T target) {
        target.rlSearch = null;
        target.slRefresh = null;
        target.rlDrugList = null;
        target.ivBack = null;
        target.tvName = null;
    }
}
