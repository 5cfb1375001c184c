/*
 * Connects the withdrawal-details screen's ten TextView fields to their views in the layout, and
 * lets them go again. bind looks up each id with the ButterKnife Finder as a required view and
 * casts it to the field's type. The quoted field name is passed along so that any lookup error can
 * name the field. unbind sets the same ten fields back to null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class PutForwardDetailsActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.PutForwardDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses source, which is the root that the Finder searches. The found view is
   * assigned straight into the target's package-visible field, so the activity can use it right
   * after binding.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
    target.tvState = finder.castView((View) finder.findRequiredView(source, R.id.tv_state, "field 'tvState'"), R.id.tv_state, "field 'tvState'");
    target.tvAmount = finder.castView((View) finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'"), R.id.tv_amount, "field 'tvAmount'");
    target.tvServiceCharge = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_charge, "field 'tvServiceCharge'"), R.id.tv_service_charge, "field 'tvServiceCharge'");
    target.tvActual = finder.castView((View) finder.findRequiredView(source, R.id.tv_actual, "field 'tvActual'"), R.id.tv_actual, "field 'tvActual'");
    target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'"), R.id.tv_number, "field 'tvNumber'");
    target.tvChannel = finder.castView((View) finder.findRequiredView(source, R.id.tv_channel, "field 'tvChannel'"), R.id.tv_channel, "field 'tvChannel'");
    target.tvUser = finder.castView((View) finder.findRequiredView(source, R.id.tv_user, "field 'tvUser'"), R.id.tv_user, "field 'tvUser'");
    target.tvFactName = finder.castView((View) finder.findRequiredView(source, R.id.tv_factName, "field 'tvFactName'"), R.id.tv_factName, "field 'tvFactName'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field that bind assigned means the target keeps no reference to views that
    // are no longer in use.
    target.tvMoney = null;
    target.tvState = null;
    target.tvAmount = null;
    target.tvServiceCharge = null;
    target.tvActual = null;
    target.tvTime = null;
    target.tvNumber = null;
    target.tvChannel = null;
    target.tvUser = null;
    target.tvFactName = null;
  }
}
