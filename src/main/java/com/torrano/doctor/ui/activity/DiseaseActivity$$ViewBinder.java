/*
 * Connects DiseaseActivity's fields to views in its layout. bind looks up each id in source, casts
 * the view to the field's type and stores it on target. unbind nulls the same five fields so the
 * activity no longer holds the views. The string passed with each id names the field for the error
 * raised when a view is absent or of the wrong type.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class DiseaseActivity$$ViewBinder<T extends DiseaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing from source, so all
    // five views must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.et_sercah, "field 'etSercah'");
    target.etSercah = finder.castView(view, R.id.et_sercah, "field 'etSercah'");
    view = finder.findRequiredView(source, R.id.rv_search_experts, "field 'rvSearchExperts'");
    target.rvSearchExperts = finder.castView(view, R.id.rv_search_experts, "field 'rvSearchExperts'");
    view = finder.findRequiredView(source, R.id.flow_disease_layout, "field 'flowDiseaseLayout'");
    target.flowDiseaseLayout = finder.castView(view, R.id.flow_disease_layout, "field 'flowDiseaseLayout'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.srlRefresh = null;
    target.etSercah = null;
    target.rvSearchExperts = null;
    target.flowDiseaseLayout = null;
  }
}
