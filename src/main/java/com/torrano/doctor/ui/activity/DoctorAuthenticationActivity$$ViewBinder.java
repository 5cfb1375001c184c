/*
 * Wires the activity's view fields to the views of its inflated layout, and later releases them.
 * bind runs first: it looks up each of the 22 views by resource id in the given source, casts it
 * to the field's declared type and stores it on the target. unbind later sets the same 22 fields
 * back to null. The activity's listener setup and data loading read these fields, so they depend
 * on bind having filled them.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

/**
 * The type parameter lets one binder fill any subclass of the activity, because it only touches
 * fields declared on DoctorAuthenticationActivity.
 */
public class DoctorAuthenticationActivity$$ViewBinder<T extends DoctorAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Scratch holder, reused for each lookup before its cast.
        View view;
        // If the id is absent, findRequiredView fails with an error built from the description
        // string. A layout lacking any of these ids therefore aborts binding at that field,
        // leaving later fields unset.
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
        // castView converts the view to the field's type. A view whose class does not match, such
        // as a plain View where a RecyclerView is expected, fails here with the same field
        // description.
        target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
        view = finder.findRequiredView(source, R.id.iv_id, "field 'ivId'");
        target.ivId = finder.castView(view, R.id.iv_id, "field 'ivId'");
        view = finder.findRequiredView(source, R.id.rl_id, "field 'rlId'");
        target.rlId = finder.castView(view, R.id.rl_id, "field 'rlId'");
        view = finder.findRequiredView(source, R.id.iv_id2, "field 'ivId2'");
        target.ivId2 = finder.castView(view, R.id.iv_id2, "field 'ivId2'");
        view = finder.findRequiredView(source, R.id.rl_id2, "field 'rlId2'");
        target.rlId2 = finder.castView(view, R.id.rl_id2, "field 'rlId2'");
        view = finder.findRequiredView(source, R.id.rv_physician, "field 'rvPhysician'");
        target.rvPhysician = finder.castView(view, R.id.rv_physician, "field 'rvPhysician'");
        view = finder.findRequiredView(source, R.id.rv_title_certificate, "field 'rvTitleCertificate'");
        target.rvTitleCertificate = finder.castView(view, R.id.rv_title_certificate, "field 'rvTitleCertificate'");
        view = finder.findRequiredView(source, R.id.rv_employee_card, "field 'rvEmployeeCard'");
        target.rvEmployeeCard = finder.castView(view, R.id.rv_employee_card, "field 'rvEmployeeCard'");
        view = finder.findRequiredView(source, R.id.rl_physician, "field 'rlPhysician'");
        target.rlPhysician = finder.castView(view, R.id.rl_physician, "field 'rlPhysician'");
        view = finder.findRequiredView(source, R.id.rl_employee_card, "field 'rlEmployeeCard'");
        target.rlEmployeeCard = finder.castView(view, R.id.rl_employee_card, "field 'rlEmployeeCard'");
        view = finder.findRequiredView(source, R.id.rl_title_certificate, "field 'rlTitleCertificate'");
        target.rlTitleCertificate = finder.castView(view, R.id.rl_title_certificate, "field 'rlTitleCertificate'");
        view = finder.findRequiredView(source, R.id.iv_name, "field 'ivName'");
        target.ivName = finder.castView(view, R.id.iv_name, "field 'ivName'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
        view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
        target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
        view = finder.findRequiredView(source, R.id.rl_text, "field 'rlText'");
        target.rlText = finder.castView(view, R.id.rl_text, "field 'rlText'");
        view = finder.findRequiredView(source, R.id.rl_state, "field 'rlState'");
        target.rlState = finder.castView(view, R.id.rl_state, "field 'rlState'");
        view = finder.findRequiredView(source, R.id.tv_physician, "field 'tvPhysician'");
        target.tvPhysician = finder.castView(view, R.id.tv_physician, "field 'tvPhysician'");
        view = finder.findRequiredView(source, R.id.tv_employee_card, "field 'tvEmployeeCard'");
        target.tvEmployeeCard = finder.castView(view, R.id.tv_employee_card, "field 'tvEmployeeCard'");
        view = finder.findRequiredView(source, R.id.tv_title_certificate, "field 'tvTitleCertificate'");
        target.tvTitleCertificate = finder.castView(view, R.id.tv_title_certificate, "field 'tvTitleCertificate'");
        view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
        target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
        view = finder.findRequiredView(source, R.id.pv_name, "field 'pvName'");
        target.pvName = finder.castView(view, R.id.pv_name, "field 'pvName'");
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
        target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references drops the target's hold on the view hierarchy. After this, every
        // one of these fields in the activity reads as null.
        target.tvHint = null;
        target.ivId = null;
        target.rlId = null;
        target.ivId2 = null;
        target.rlId2 = null;
        target.rvPhysician = null;
        target.rvTitleCertificate = null;
        target.rvEmployeeCard = null;
        target.rlPhysician = null;
        target.rlEmployeeCard = null;
        target.rlTitleCertificate = null;
        target.ivName = null;
        target.tvState = null;
        target.tvText = null;
        target.rlText = null;
        target.rlState = null;
        target.tvPhysician = null;
        target.tvEmployeeCard = null;
        target.tvTitleCertificate = null;
        target.tvClear = null;
        target.pvName = null;
        target.checkbox = null;
    }
}
