/*
 * Binds the five view fields of a PatientFragment to their layout ids and clears them again. bind
 * looks up each view as required and casts it to the field's type. unbind sets every field back to
 * null, so the fragment keeps no view references after unbinding.
 */
package com.torrano.doctor.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class PatientFragment$$ViewBinder<T extends PatientFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the quoted field description when the id is absent, so binding
    // stops at the first missing view.
    view = finder.findRequiredView(source, R.id.iv_add_patient, "field 'ivAllPatient'");
    target.ivAllPatient = finder.castView(view, R.id.iv_add_patient, "field 'ivAllPatient'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'llDot'");
    target.llDot = finder.castView(view, R.id.ll_dot, "field 'llDot'");
    view = finder.findRequiredView(source, R.id.rl_viewpager, "field 'rlViewpager'");
    target.rlViewpager = finder.castView(view, R.id.rl_viewpager, "field 'rlViewpager'");
  }

  @Override public void unbind(T target) {
    // Fields are nulled in the same order they were bound; none are left holding views.
    target.ivAllPatient = null;
    target.tvAdd = null;
    target.viewPager = null;
    target.llDot = null;
    target.rlViewpager = null;
  }
}
