/*
 * Binds the consumption reward screen's eight TextViews. bind finds each view in source by its
 * resource id, casts it and stores it in the same-named field of the target activity. unbind sets
 * those fields back to null. A view that is absent from the layout or has the wrong type makes
 * ButterKnife fail with an IllegalStateException naming the field.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

/**
 * T is bounded by OrderDetailsConsumptionActivity so that its package-visible TextView fields can
 * be assigned directly.
 */
public class OrderDetailsConsumptionActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.OrderDetailsConsumptionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run before the activity's network callback writes into any of these TextViews, since
   * those writes go straight through the fields.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_reward, "field 'tvReward'");
    target.tvReward = (TextView) finder.castView(view, R.id.tv_reward, "field 'tvReward'");
    view = finder.findRequiredView(source, R.id.tv_reward_one, "field 'tvRewardOne'");
    target.tvRewardOne = (TextView) finder.castView(view, R.id.tv_reward_one, "field 'tvRewardOne'");
    view = finder.findRequiredView(source, R.id.tv_reward_tow, "field 'tvRewardTow'");
    target.tvRewardTow = (TextView) finder.castView(view, R.id.tv_reward_tow, "field 'tvRewardTow'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_service_money, "field 'tvServiceMoney'");
    target.tvServiceMoney = (TextView) finder.castView(view, R.id.tv_service_money, "field 'tvServiceMoney'");
    view = finder.findRequiredView(source, R.id.tv_service_date, "field 'tvServiceDate'");
    target.tvServiceDate = (TextView) finder.castView(view, R.id.tv_service_date, "field 'tvServiceDate'");
    view = finder.findRequiredView(source, R.id.tv_reward_ratio_money, "field 'tvRewardRatioMoney'");
    target.tvRewardRatioMoney = (TextView) finder.castView(view, R.id.tv_reward_ratio_money, "field 'tvRewardRatioMoney'");
    view = finder.findRequiredView(source, R.id.tv_reward_money, "field 'tvRewardMoney'");
    target.tvRewardMoney = (TextView) finder.castView(view, R.id.tv_reward_money, "field 'tvRewardMoney'");
  }

  /**
   * Nulls the same eight fields that bind set. Text updates arriving afterwards would find null
   * fields.
   */
  @Override
  public void unbind(T target) {
    target.tvReward = null;
    target.tvRewardOne = null;
    target.tvRewardTow = null;
    target.tvUserName = null;
    target.tvServiceMoney = null;
    target.tvServiceDate = null;
    target.tvRewardRatioMoney = null;
    target.tvRewardMoney = null;
  }
}
