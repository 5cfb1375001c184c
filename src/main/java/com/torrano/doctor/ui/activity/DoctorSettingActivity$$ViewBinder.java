/*
 * Binds the seven views of the practice-information screen into DoctorSettingActivity's fields and
 * clears them again. bind runs once per inflated layout. Each view is looked up by its resource id
 * and then cast to the type of the field it fills, in the order the fields are declared. unbind
 * reverses this by nulling every field that bind set.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import com.torrano.doctor.R;

public class DoctorSettingActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.DoctorSettingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error quoting the field description when the id is absent
        // from the layout, so a renamed or removed view in activity_setting breaks binding at once
        // rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.rl_authentication, "field 'rlAuthentication'");
        target.rlAuthentication = finder.castView(view, R.id.rl_authentication, "field 'rlAuthentication'");
        view = finder.findRequiredView(source, R.id.rl_contract, "field 'rlContract'");
        target.rlContract = finder.castView(view, R.id.rl_contract, "field 'rlContract'");
        view = finder.findRequiredView(source, R.id.tv_authentication, "field 'tvAuthentication'");
        target.tvAuthentication = finder.castView(view, R.id.tv_authentication, "field 'tvAuthentication'");
        view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'");
        target.tvHospital = finder.castView(view, R.id.tv_hospital, "field 'tvHospital'");
        view = finder.findRequiredView(source, R.id.tv_depart, "field 'tvDepart'");
        target.tvDepart = finder.castView(view, R.id.tv_depart, "field 'tvDepart'");
        view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1'");
        target.tvTitle1 = finder.castView(view, R.id.tv_title1, "field 'tvTitle1'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    }

    @Override
    public void unbind(T target) {
        target.rlAuthentication = null;
        target.rlContract = null;
        target.tvAuthentication = null;
        target.tvHospital = null;
        target.tvDepart = null;
        target.tvTitle1 = null;
        target.tvName = null;
    }
}
