/*
 * Connects each view field of PrescriptionDetailsActivity to its layout view and releases it
 * again. bind looks up every id through the ButterKnife Finder, casts the found view to the
 * field's declared type and stores it on the target. unbind sets the same fields back to null. The
 * activity can read these fields only after bind has run, and after unbind every one of them is
 * null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

/**
 * Writes straight into the target's fields, so those fields must stay non-private and this class
 * must stay in the same package as the activity.
 */
public class PrescriptionDetailsActivity$$ViewBinder<T extends PrescriptionDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is stored on the target before
        // the next lookup starts.
        View view;
        // findRequiredView treats each id as mandatory: a missing view stops binding with an error
        // that carries the quoted field description. A layout that drops any of these ids fails
        // here instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
        // castView casts to the type of the field being assigned. A layout view of another class,
        // such as rl_diagnosticresults not being a LinearLayout, fails here with the same field
        // description.
        target.tvPatientName = finder.castView(view, R.id.tv_patient_name, "field 'tvPatientName'");
        view = finder.findRequiredView(source, R.id.tv_patient_sex, "field 'tvPatientSex'");
        target.tvPatientSex = finder.castView(view, R.id.tv_patient_sex, "field 'tvPatientSex'");
        view = finder.findRequiredView(source, R.id.tv_patient_age, "field 'tvPatientAge'");
        target.tvPatientAge = finder.castView(view, R.id.tv_patient_age, "field 'tvPatientAge'");
        view = finder.findRequiredView(source, R.id.tv_allergichistory, "field 'tvAllergichistory'");
        target.tvAllergichistory = finder.castView(view, R.id.tv_allergichistory, "field 'tvAllergichistory'");
        view = finder.findRequiredView(source, R.id.rl_allergichistory, "field 'rlAllergichistory'");
        target.rlAllergichistory = finder.castView(view, R.id.rl_allergichistory, "field 'rlAllergichistory'");
        view = finder.findRequiredView(source, R.id.ivguomin, "field 'ivguomin'");
        target.ivguomin = finder.castView(view, R.id.ivguomin, "field 'ivguomin'");
        view = finder.findRequiredView(source, R.id.tv_diagnosticresults, "field 'tvDiagnosticresults'");
        target.tvDiagnosticresults = finder.castView(view, R.id.tv_diagnosticresults, "field 'tvDiagnosticresults'");
        view = finder.findRequiredView(source, R.id.rl_diagnosticresults, "field 'rlDiagnosticresults'");
        target.rlDiagnosticresults = finder.castView(view, R.id.rl_diagnosticresults, "field 'rlDiagnosticresults'");
        view = finder.findRequiredView(source, R.id.rv_drugsuggestion, "field 'rvDrugsuggestion'");
        target.rvDrugsuggestion = finder.castView(view, R.id.rv_drugsuggestion, "field 'rvDrugsuggestion'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
        target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
        view = finder.findRequiredView(source, R.id.iv_name, "field 'ivName'");
        target.ivName = finder.castView(view, R.id.iv_name, "field 'ivName'");
        // pvName is the custom LinePathView drawing pad, so this id must be declared with that
        // class in the layout.
        view = finder.findRequiredView(source, R.id.pv_name, "field 'pvName'");
        target.pvName = finder.castView(view, R.id.pv_name, "field 'pvName'");
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
        target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
        target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
        view = finder.findRequiredView(source, R.id.bt_add_drug_suggestion, "field 'btAddDrugSuggestion'");
        target.btAddDrugSuggestion = finder.castView(view, R.id.bt_add_drug_suggestion, "field 'btAddDrugSuggestion'");
        view = finder.findRequiredView(source, R.id.prestate, "field 'prestate'");
        target.prestate = finder.castView(view, R.id.prestate, "field 'prestate'");
        view = finder.findRequiredView(source, R.id.prestate_details, "field 'prestateDetails'");
        target.prestateDetails = finder.castView(view, R.id.prestate_details, "field 'prestateDetails'");
        view = finder.findRequiredView(source, R.id.checkdetails, "field 'checkdetails'");
        target.checkdetails = finder.castView(view, R.id.checkdetails, "field 'checkdetails'");
        view = finder.findRequiredView(source, R.id.rl_pre_process, "field 'rlPreProcess'");
        target.rlPreProcess = finder.castView(view, R.id.rl_pre_process, "field 'rlPreProcess'");
        view = finder.findRequiredView(source, R.id.tv_doctor_info, "field 'tvDoctorInfo'");
        target.tvDoctorInfo = finder.castView(view, R.id.tv_doctor_info, "field 'tvDoctorInfo'");
        view = finder.findRequiredView(source, R.id.tv_pre_info, "field 'tvPreInfo'");
        target.tvPreInfo = finder.castView(view, R.id.tv_pre_info, "field 'tvPreInfo'");
        view = finder.findRequiredView(source, R.id.tv_drug_info, "field 'tvDrugInfo'");
        target.tvDrugInfo = finder.castView(view, R.id.tv_drug_info, "field 'tvDrugInfo'");
        view = finder.findRequiredView(source, R.id.ending, "field 'ending'");
        target.ending = finder.castView(view, R.id.ending, "field 'ending'");
        view = finder.findRequiredView(source, R.id.all_sign, "field 'allSign'");
        target.allSign = finder.castView(view, R.id.all_sign, "field 'allSign'");
        view = finder.findRequiredView(source, R.id.checkstr, "field 'checkstr'");
        target.checkstr = finder.castView(view, R.id.checkstr, "field 'checkstr'");
        view = finder.findRequiredView(source, R.id.flow, "field 'flow'");
        target.flow = finder.castView(view, R.id.flow, "field 'flow'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the 27 fields that bind sets, in the same order, so the activity keeps no
        // view references once it is unbound.
        target.tvPatientName = null;
        target.tvPatientSex = null;
        target.tvPatientAge = null;
        target.tvAllergichistory = null;
        target.rlAllergichistory = null;
        target.ivguomin = null;
        target.tvDiagnosticresults = null;
        target.rlDiagnosticresults = null;
        target.rvDrugsuggestion = null;
        target.tvName = null;
        target.tvClear = null;
        target.ivName = null;
        target.pvName = null;
        target.checkbox = null;
        target.tvHint = null;
        target.btAddDrugSuggestion = null;
        target.prestate = null;
        target.prestateDetails = null;
        target.checkdetails = null;
        target.rlPreProcess = null;
        target.tvDoctorInfo = null;
        target.tvPreInfo = null;
        target.tvDrugInfo = null;
        target.ending = null;
        target.allSign = null;
        target.checkstr = null;
        target.flow = null;
    }
}
