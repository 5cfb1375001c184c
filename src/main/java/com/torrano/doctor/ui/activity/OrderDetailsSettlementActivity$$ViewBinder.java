/*
 * Wires the ten TextView fields of OrderDetailsSettlementActivity to their layout views through
 * ButterKnife's Finder, and nulls them on unbind. bind has to run before the activity's response
 * handler writes to these fields. After unbind, a field read by a late callback would be null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class OrderDetailsSettlementActivity$$ViewBinder<T extends OrderDetailsSettlementActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T activity, Object source)
  {
    activity.tvReward = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_reward, "field 'tvReward'"), R.id.tv_reward, "field 'tvReward'"));
    activity.tvRewardOne = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_reward_one, "field 'tvRewardOne'"), R.id.tv_reward_one, "field 'tvRewardOne'"));
    activity.tvCutOffFime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_cut_off_fime, "field 'tvCutOffFime'"), R.id.tv_cut_off_fime, "field 'tvCutOffFime'"));
    activity.tvSerialNumber = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_serial_number, "field 'tvSerialNumber'"), R.id.tv_serial_number, "field 'tvSerialNumber'"));
    activity.tvBankName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'"), R.id.tv_bank_name, "field 'tvBankName'"));
    activity.tvBankCard = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_bank_card, "field 'tvBankCard'"), R.id.tv_bank_card, "field 'tvBankCard'"));
    activity.tvRealName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_real_name, "field 'tvRealName'"), R.id.tv_real_name, "field 'tvRealName'"));
    activity.tvTotalAmount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_total_amount, "field 'tvTotalAmount'"), R.id.tv_total_amount, "field 'tvTotalAmount'"));
    activity.tvPersonalIncome = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_personal_income, "field 'tvPersonalIncome'"), R.id.tv_personal_income, "field 'tvPersonalIncome'"));
    activity.tvRealAmount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_real_amount, "field 'tvRealAmount'"), R.id.tv_real_amount, "field 'tvRealAmount'"));
  }

  /**
   * Clears all ten references that bind set, so the activity holds no views once unbound. Adding a
   * field to bind without adding a line here would keep that view referenced.
   */
  @Override
  public void unbind(T activity)
  {
    activity.tvReward = null;
    activity.tvRewardOne = null;
    activity.tvCutOffFime = null;
    activity.tvSerialNumber = null;
    activity.tvBankName = null;
    activity.tvBankCard = null;
    activity.tvRealName = null;
    activity.tvTotalAmount = null;
    activity.tvPersonalIncome = null;
    activity.tvRealAmount = null;
  }
}
