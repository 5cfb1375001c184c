/*
 * Binds the ten views declared in IntegralDetailsActivity to their layout ids, then clears them
 * again. bind looks up each required view in source through the finder and casts it into the
 * matching target field. unbind sets the same ten fields to null, so the two methods must list the
 * same fields.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

/**
 * The bound T lets bind write the package-visible view fields of IntegralDetailsActivity, or of a
 * subclass, directly.
 */
public class IntegralDetailsActivity$$ViewBinder<T extends IntegralDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from
        // source, so a layout missing any of these ids stops binding at that step. castView then
        // assigns the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_hospital_name, "field 'tvHospitalName'");
        target.tvHospitalName = finder.castView(view, R.id.tv_hospital_name, "field 'tvHospitalName'");
        view = finder.findRequiredView(source, R.id.tv_depart_name, "field 'tvDepartName'");
        target.tvDepartName = finder.castView(view, R.id.tv_depart_name, "field 'tvDepartName'");
        view = finder.findRequiredView(source, R.id.tv_model_name, "field 'tvModelName'");
        target.tvModelName = finder.castView(view, R.id.tv_model_name, "field 'tvModelName'");
        view = finder.findRequiredView(source, R.id.tv_open_time, "field 'tvOpenTime'");
        target.tvOpenTime = finder.castView(view, R.id.tv_open_time, "field 'tvOpenTime'");
        view = finder.findRequiredView(source, R.id.tv_ratio, "field 'tvRatio'");
        target.tvRatio = finder.castView(view, R.id.tv_ratio, "field 'tvRatio'");
        view = finder.findRequiredView(source, R.id.tv_cut_off_time, "field 'tvCutOffTime'");
        target.tvCutOffTime = finder.castView(view, R.id.tv_cut_off_time, "field 'tvCutOffTime'");
        view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
        target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
        view = finder.findRequiredView(source, R.id.tv_cut_off_ratio, "field 'tvCutOffRatio'");
        target.tvCutOffRatio = finder.castView(view, R.id.tv_cut_off_ratio, "field 'tvCutOffRatio'");
        view = finder.findRequiredView(source, R.id.tv_health_coin, "field 'tvHealthCoin'");
        target.tvHealthCoin = finder.castView(view, R.id.tv_health_coin, "field 'tvHealthCoin'");
        view = finder.findRequiredView(source, R.id.btn_out, "field 'btnOut'");
        target.btnOut = finder.castView(view, R.id.btn_out, "field 'btnOut'");
    }

    @Override
    public void unbind(T target) {
        // Once every reference is dropped, the views can be collected after the target is done
        // with them. Any field read after this is null.
        target.tvHospitalName = null;
        target.tvDepartName = null;
        target.tvModelName = null;
        target.tvOpenTime = null;
        target.tvRatio = null;
        target.tvCutOffTime = null;
        target.tvCreateTime = null;
        target.tvCutOffRatio = null;
        target.tvHealthCoin = null;
        target.btnOut = null;
    }
}
