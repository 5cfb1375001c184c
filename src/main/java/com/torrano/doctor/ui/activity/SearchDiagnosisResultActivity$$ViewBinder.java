/*
 * Binds the ten view fields of SearchDiagnosisResultActivity to the views with matching ids in the
 * given source, and clears them again on unbind. bind looks up each id as a required view and
 * casts it to the field's declared type. unbind sets every field back to null, so the activity
 * must not use these views after it runs.
 */
package com.torrano.doctor.ui.activity;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class SearchDiagnosisResultActivity$$ViewBinder<T extends SearchDiagnosisResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The description string names the field in the failure that is raised when the id is not in
    // the layout. castView then converts the found View to the field's type, for example
    // TagFlowLayout for flow1.
    target.flow1 = finder.castView(finder.findRequiredView(source, R.id.flow1, "field 'flow1'"), R.id.flow1, "field 'flow1'");
    target.flow2 = finder.castView(finder.findRequiredView(source, R.id.flow2, "field 'flow2'"), R.id.flow2, "field 'flow2'");
    target.flow3 = finder.castView(finder.findRequiredView(source, R.id.flow3, "field 'flow3'"), R.id.flow3, "field 'flow3'");
    target.etSercah = finder.castView(finder.findRequiredView(source, R.id.et_sercah, "field 'etSercah'"), R.id.et_sercah, "field 'etSercah'");
    target.rv = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'rv'"), R.id.rv, "field 'rv'");
    target.nsv = finder.castView(finder.findRequiredView(source, R.id.nsv, "field 'nsv'"), R.id.nsv, "field 'nsv'");
    target.tv1 = finder.castView(finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
    target.tv2 = finder.castView(finder.findRequiredView(source, R.id.tv2, "field 'tv2'"), R.id.tv2, "field 'tv2'");
    target.tv3 = finder.castView(finder.findRequiredView(source, R.id.tv3, "field 'tv3'"), R.id.tv3, "field 'tv3'");
    target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to the views, so they can be released
    // with the layout. The fields are cleared in the same order bind assigned them.
    target.flow1 = null;
    target.flow2 = null;
    target.flow3 = null;
    target.etSercah = null;
    target.rv = null;
    target.nsv = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.ivBack = null;
  }
}
