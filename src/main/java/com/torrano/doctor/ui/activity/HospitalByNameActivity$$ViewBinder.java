/*
 * Connects HospitalByNameActivity's search field, search button container and result list to views
 * in its layout. Each view is looked up by id, must exist, and is cast to its field's type. unbind
 * nulls the same three fields.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class HospitalByNameActivity$$ViewBinder<T extends HospitalByNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field names only appear in error messages when a lookup or cast fails.
    view = finder.findRequiredView(source, R.id.et_sercah, "field 'etSercah'");
    target.etSercah = (EditText) finder.castView(view, R.id.et_sercah, "field 'etSercah'");
    view = finder.findRequiredView(source, R.id.rl_sercah, "field 'rlSercah'");
    target.rlSercah = (RelativeLayout) finder.castView(view, R.id.rl_sercah, "field 'rlSercah'");
    view = finder.findRequiredView(source, R.id.rv_hospital_list, "field 'rvHospitalList'");
    target.rvHospitalList = (RecyclerView) finder.castView(view, R.id.rv_hospital_list, "field 'rvHospitalList'");
  }

  @Override public void unbind(T target) {
    target.etSercah = null;
    target.rlSercah = null;
    target.rvHospitalList = null;
  }
}
