/*
 * Wires the views of PatientAddActivity's layout into its fields and clears them again. bind looks
 * up each id in source through the finder, casts the found view to the field's declared type and
 * stores it on target. unbind sets the same eleven fields back to null, so the activity holds no
 * view references afterwards. The quoted text passed with each id names the field, and the finder
 * reports it when a view is missing or has the wrong type.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class PatientAddActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.PatientAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id makes ButterKnife throw instead of leaving the
    // field null; every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The id tv_head is bound to the field ivHead, a CircleImageView, so the cast succeeds only if
    // that layout element has that type.
    view = finder.findRequiredView(source, R.id.tv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.tv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'mTvSetting'");
    target.mTvSetting = finder.castView(view, R.id.tv_setting, "field 'mTvSetting'");
    view = finder.findRequiredView(source, R.id.tv_give, "field 'tvGive'");
    target.tvGive = finder.castView(view, R.id.tv_give, "field 'tvGive'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_service_time, "field 'tvServiceTime'");
    target.tvServiceTime = finder.castView(view, R.id.tv_service_time, "field 'tvServiceTime'");
    view = finder.findRequiredView(source, R.id.tv_service_text, "field 'tvServiceText'");
    target.tvServiceText = finder.castView(view, R.id.tv_service_text, "field 'tvServiceText'");
    view = finder.findRequiredView(source, R.id.tv_notify, "field 'tvNotify'");
    target.tvNotify = finder.castView(view, R.id.tv_notify, "field 'tvNotify'");
    view = finder.findRequiredView(source, R.id.tv_sao, "field 'tvSao'");
    target.tvSao = finder.castView(view, R.id.tv_sao, "field 'tvSao'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind assigned, so adding a binding above needs a matching line
    // here.
    target.ivCode = null;
    target.tvName = null;
    target.ivHead = null;
    target.mTvSetting = null;
    target.tvGive = null;
    target.tv = null;
    target.tvPrice = null;
    target.tvServiceTime = null;
    target.tvServiceText = null;
    target.tvNotify = null;
    target.tvSao = null;
  }
}
