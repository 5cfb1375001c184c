/*
 * Binds the detail screen's sixteen views from a layout source onto the target activity's fields,
 * and clears them again. bind looks up each id through the Finder and casts the found view to the
 * field's type. unbind sets the same fields back to null, so the activity holds no view references
 * after teardown. The message strings name the target field so a lookup or cast failure can say
 * which field it was for.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

/**
 * The type parameter lets one binder serve the activity or any subclass of it, because it only
 * writes fields declared on OutpatientRecordDetailsActivity.
 */
public class OutpatientRecordDetailsActivity$$ViewBinder<T extends OutpatientRecordDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines looks up one id in source and stores the cast view in its field. No
     * lookup depends on another, so their order does not matter.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A scratch holder reused for every lookup before its cast.
        View view;
        // findRequiredView fails instead of returning null when the id is absent, so a layout that
        // drops any of these ids breaks the screen at bind time.
        view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = (View) finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'");
        target.tvHospital = (TextView) finder.castView(view, R.id.tv_hospital, "field 'tvHospital'");
        view = (View) finder.findRequiredView(source, R.id.tv_depart, "field 'tvDepart'");
        target.tvDepart = (TextView) finder.castView(view, R.id.tv_depart, "field 'tvDepart'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_disease, "field 'tvDisease'");
        target.tvDisease = (TextView) finder.castView(view, R.id.tv_disease, "field 'tvDisease'");
        view = (View) finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
        target.tvDescribe = (TextView) finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
        // The layout element with this id must be a CircleImageView or a subclass of it, or
        // castView fails.
        view = (View) finder.findRequiredView(source, R.id.img_re_doctor_photo, "field 'imgReDoctorPhoto'");
        target.imgReDoctorPhoto = (CircleImageView) finder.castView(view, R.id.img_re_doctor_photo, "field 'imgReDoctorPhoto'");
        view = (View) finder.findRequiredView(source, R.id.ll_re_doctor, "field 'llReDoctor'");
        target.llReDoctor = (LinearLayout) finder.castView(view, R.id.ll_re_doctor, "field 'llReDoctor'");
        view = (View) finder.findRequiredView(source, R.id.tv_re_doctor_name, "field 'tvReDoctorName'");
        target.tvReDoctorName = (TextView) finder.castView(view, R.id.tv_re_doctor_name, "field 'tvReDoctorName'");
        view = (View) finder.findRequiredView(source, R.id.tv_re_position, "field 'tvRePosition'");
        target.tvRePosition = (TextView) finder.castView(view, R.id.tv_re_position, "field 'tvRePosition'");
        view = (View) finder.findRequiredView(source, R.id.tv_re_depart, "field 'tvReDepart'");
        target.tvReDepart = (TextView) finder.castView(view, R.id.tv_re_depart, "field 'tvReDepart'");
        view = (View) finder.findRequiredView(source, R.id.tv_re_hospital_name, "field 'tvReHospitalName'");
        target.tvReHospitalName = (TextView) finder.castView(view, R.id.tv_re_hospital_name, "field 'tvReHospitalName'");
        view = (View) finder.findRequiredView(source, R.id.rl_disease, "field 'rlDisease'");
        target.rlDisease = (RelativeLayout) finder.castView(view, R.id.rl_disease, "field 'rlDisease'");
        view = (View) finder.findRequiredView(source, R.id.rl_describe, "field 'rlDescribe'");
        target.rlDescribe = (RelativeLayout) finder.castView(view, R.id.rl_describe, "field 'rlDescribe'");
        view = (View) finder.findRequiredView(source, R.id.rl_operation, "field 'rlOperation'");
        target.rlOperation = (RelativeLayout) finder.castView(view, R.id.rl_operation, "field 'rlOperation'");
        view = (View) finder.findRequiredView(source, R.id.tv_operation, "field 'tvOperation'");
        target.tvOperation = (TextView) finder.castView(view, R.id.tv_operation, "field 'tvOperation'");
    }

    /**
     * Nulls every field that bind sets, in the same order. A field added to bind needs a matching
     * line here, or the activity keeps a reference to that view.
     */
    @Override
    public void unbind(T target) {
        target.tvType = null;
        target.tvHospital = null;
        target.tvDepart = null;
        target.tvTime = null;
        target.tvDisease = null;
        target.tvDescribe = null;
        target.imgReDoctorPhoto = null;
        target.llReDoctor = null;
        target.tvReDoctorName = null;
        target.tvRePosition = null;
        target.tvReDepart = null;
        target.tvReHospitalName = null;
        target.rlDisease = null;
        target.rlDescribe = null;
        target.rlOperation = null;
        target.tvOperation = null;
    }
}
