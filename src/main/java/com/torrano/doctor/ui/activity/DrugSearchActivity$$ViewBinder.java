/*
 * Binds the drug search screen's eleven views to the activity's fields and releases them again.
 * bind looks up each view by its resource id in source through the Finder and casts it to the
 * field's declared type, and unbind sets the same eleven fields to null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

/**
 * T is bounded to DrugSearchActivity so the binder can write that class's package-visible view
 * fields directly.
 */
public class DrugSearchActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.DrugSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception carrying the quoted description when the id is
    // absent from source, so every one of these views must exist in the layout; the single local
    // view is reused for each lookup.
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    // castView converts the found view to the target field's type, and the description string
    // names the field if that cast fails.
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.edit_drug_name, "field 'editDrugName'");
    target.editDrugName = finder.castView(view, R.id.edit_drug_name, "field 'editDrugName'");
    view = finder.findRequiredView(source, R.id.rl_drug_list, "field 'rlDrugList'");
    target.rlDrugList = finder.castView(view, R.id.rl_drug_list, "field 'rlDrugList'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.ll_drug_list, "field 'llDrugList'");
    target.llDrugList = finder.castView(view, R.id.ll_drug_list, "field 'llDrugList'");
    view = finder.findRequiredView(source, R.id.ll_drug_history, "field 'llDrugHistory'");
    target.llDrugHistory = finder.castView(view, R.id.ll_drug_history, "field 'llDrugHistory'");
    view = finder.findRequiredView(source, R.id.ll_drug_type, "field 'llDrugType'");
    target.llDrugType = finder.castView(view, R.id.ll_drug_type, "field 'llDrugType'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.ll_del, "field 'llDel'");
    target.llDel = finder.castView(view, R.id.ll_del, "field 'llDel'");
    view = finder.findRequiredView(source, R.id.flow1, "field 'flow1'");
    target.flow1 = finder.castView(view, R.id.flow1, "field 'flow1'");
    view = finder.findRequiredView(source, R.id.flow2, "field 'flow2'");
    target.flow2 = finder.castView(view, R.id.flow2, "field 'flow2'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each bound field drops the activity's references to the views, so the activity must
    // not touch them again until bind runs.
    target.rlSearch = null;
    target.editDrugName = null;
    target.rlDrugList = null;
    target.ivBack = null;
    target.llDrugList = null;
    target.llDrugHistory = null;
    target.llDrugType = null;
    target.llSearch = null;
    target.llDel = null;
    target.flow1 = null;
    target.flow2 = null;
  }
}
