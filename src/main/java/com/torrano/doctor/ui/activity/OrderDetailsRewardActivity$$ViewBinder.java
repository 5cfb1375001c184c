/*
 * Wires the nine TextView fields of OrderDetailsRewardActivity to views in its layout through
 * ButterKnife's Finder, and clears them again on unbind. bind must run before the activity touches
 * any of these fields, and after unbind every one of them is null, so code that runs later and
 * reads them sees null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class OrderDetailsRewardActivity$$ViewBinder<T extends OrderDetailsRewardActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * For each field, findRequiredView looks up the id in source and castView casts the result to
   * TextView. The quoted string names the field in the Finder's error when a required view is
   * absent or has another type. The order of the nine lines has no effect because each assignment
   * is independent.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T activity, Object source)
  {
    activity.tvUserName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'"));
    activity.tvServiceMoney = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_service_money, "field 'tvServiceMoney'"), R.id.tv_service_money, "field 'tvServiceMoney'"));
    activity.tvServiceType = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType'"), R.id.tv_service_type, "field 'tvServiceType'"));
    activity.tvRewardRatioMoney = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_reward_ratio_money, "field 'tvRewardRatioMoney'"), R.id.tv_reward_ratio_money, "field 'tvRewardRatioMoney'"));
    activity.tvRewardMoney = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_reward_money, "field 'tvRewardMoney'"), R.id.tv_reward_money, "field 'tvRewardMoney'"));
    activity.tvReward = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_reward, "field 'tvReward'"), R.id.tv_reward, "field 'tvReward'"));
    activity.tvRewardOne = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_reward_one, "field 'tvRewardOne'"), R.id.tv_reward_one, "field 'tvRewardOne'"));
    activity.tvRewardTow = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_reward_tow, "field 'tvRewardTow'"), R.id.tv_reward_tow, "field 'tvRewardTow'"));
    activity.tvServiceDate = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_service_date, "field 'tvServiceDate'"), R.id.tv_service_date, "field 'tvServiceDate'"));
  }

  /**
   * Nulls every field that bind set, one line per field, so the activity keeps no view references
   * after unbind. Any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T activity)
  {
    activity.tvUserName = null;
    activity.tvServiceMoney = null;
    activity.tvServiceType = null;
    activity.tvRewardRatioMoney = null;
    activity.tvRewardMoney = null;
    activity.tvReward = null;
    activity.tvRewardOne = null;
    activity.tvRewardTow = null;
    activity.tvServiceDate = null;
  }
}
