/*
 * Binds each view of MineFragment's layout to its matching field, and later releases those
 * references. bind looks up every id in the source view and casts it to the field's declared type
 * before storing it on the target. That source view is the one MineFragment.onCreateView passes
 * through ButterKnife.bind. unbind runs when onDestroyView calls ButterKnife.unbind, and it sets
 * the same fields back to null. Each lookup is required, so the inflated layout must contain every
 * id listed here. The two methods must stay in step: a field bound in one is cleared in the other.
 */
package com.torrano.doctor.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

/**
 * The bound T extends MineFragment lets the binder assign MineFragment's package-private fields
 * directly, which only works because both classes share a package.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view into the cast that
    // follows.
    View view;
    view = finder.findRequiredView(source, R.id.rl_user_setting, "field 'rlUserSetting'");
    target.rlUserSetting = finder.castView(view, R.id.rl_user_setting, "field 'rlUserSetting'");
    view = finder.findRequiredView(source, R.id.tv_system, "field 'tvSystem'");
    target.tvSystem = finder.castView(view, R.id.tv_system, "field 'tvSystem'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.ll_order, "field 'llOrder'");
    target.llOrder = finder.castView(view, R.id.ll_order, "field 'llOrder'");
    view = finder.findRequiredView(source, R.id.rl_personal_profile, "field 'rlPersonalProfile'");
    target.rlPersonalProfile = finder.castView(view, R.id.rl_personal_profile, "field 'rlPersonalProfile'");
    view = finder.findRequiredView(source, R.id.rl_good_at, "field 'rlGoodAt'");
    target.rlGoodAt = finder.castView(view, R.id.rl_good_at, "field 'rlGoodAt'");
    view = finder.findRequiredView(source, R.id.rl_consultation, "field 'rlConsultation'");
    target.rlConsultation = finder.castView(view, R.id.rl_consultation, "field 'rlConsultation'");
    view = finder.findRequiredView(source, R.id.rl_welcome, "field 'rlWelcome'");
    target.rlWelcome = finder.castView(view, R.id.rl_welcome, "field 'rlWelcome'");
    view = finder.findRequiredView(source, R.id.rl_good_disease, "field 'rlGoodDisease'");
    target.rlGoodDisease = finder.castView(view, R.id.rl_good_disease, "field 'rlGoodDisease'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_depart, "field 'tvDepart'");
    target.tvDepart = finder.castView(view, R.id.tv_depart, "field 'tvDepart'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'");
    target.tvHospital = finder.castView(view, R.id.tv_hospital, "field 'tvHospital'");
    view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'tvTotalAmount'");
    target.tvTotalAmount = finder.castView(view, R.id.tv_total_amount, "field 'tvTotalAmount'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.tv_total_order_nums, "field 'tvTotalOrderNums'");
    target.tvTotalOrderNums = finder.castView(view, R.id.tv_total_order_nums, "field 'tvTotalOrderNums'");
    // tv_head is cast to CircleImageView, the declared type of tvHead, so the layout element for
    // this id must be that class or a subclass.
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tvHead'");
    target.tvHead = finder.castView(view, R.id.tv_head, "field 'tvHead'");
    view = finder.findRequiredView(source, R.id.iv_authentication, "field 'ivAuthentication'");
    target.ivAuthentication = finder.castView(view, R.id.iv_authentication, "field 'ivAuthentication'");
    view = finder.findRequiredView(source, R.id.iv_shopping_mall, "field 'ivShoppingMall'");
    target.ivShoppingMall = finder.castView(view, R.id.iv_shopping_mall, "field 'ivShoppingMall'");
    view = finder.findRequiredView(source, R.id.rl_team, "field 'rlTeam'");
    target.rlTeam = finder.castView(view, R.id.rl_team, "field 'rlTeam'");
    view = finder.findRequiredView(source, R.id.rl_integral, "field 'rlIntegral'");
    target.rlIntegral = finder.castView(view, R.id.rl_integral, "field 'rlIntegral'");
    view = finder.findRequiredView(source, R.id.tv_good_disease, "field 'tvGoodDisease'");
    target.tvGoodDisease = finder.castView(view, R.id.tv_good_disease, "field 'tvGoodDisease'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_consultation, "field 'tvConsultation'");
    target.tvConsultation = finder.castView(view, R.id.tv_consultation, "field 'tvConsultation'");
    view = finder.findRequiredView(source, R.id.tv_icon_state, "field 'tvIconState'");
    target.tvIconState = finder.castView(view, R.id.tv_icon_state, "field 'tvIconState'");
    view = finder.findRequiredView(source, R.id.ll_score, "field 'llScore'");
    target.llScore = finder.castView(view, R.id.ll_score, "field 'llScore'");
    // progressBar is cast to ProgressBar; getMine later calls setProgress on it, which needs this
    // exact type.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tv_personal_profile, "field 'tvPersonalProfile'");
    target.tvPersonalProfile = finder.castView(view, R.id.tv_personal_profile, "field 'tvPersonalProfile'");
    view = finder.findRequiredView(source, R.id.tv_good_at, "field 'tvGoodAt'");
    target.tvGoodAt = finder.castView(view, R.id.tv_good_at, "field 'tvGoodAt'");
    view = finder.findRequiredView(source, R.id.tv_welcome, "field 'tvWelcome'");
    target.tvWelcome = finder.castView(view, R.id.tv_welcome, "field 'tvWelcome'");
    view = finder.findRequiredView(source, R.id.ll_notify, "field 'llNotify'");
    target.llNotify = finder.castView(view, R.id.ll_notify, "field 'llNotify'");
    // The lookups are independent of each other, so their order has no effect; ivDot sits last
    // here because it is declared after the data fields in MineFragment.
    view = finder.findRequiredView(source, R.id.iv_dot, "field 'ivDot'");
    target.ivDot = finder.castView(view, R.id.iv_dot, "field 'ivDot'");
  }

  /**
   * Clears every field that bind set, so the fragment stops holding the destroyed view hierarchy.
   * Until the next bind, any code that touches these fields gets a NullPointerException. Only view
   * fields are reset; the fragment's data fields keep their values across view recreation.
   */
  @Override
  public void unbind(T target) {
    target.rlUserSetting = null;
    target.tvSystem = null;
    target.tvAdd = null;
    target.llOrder = null;
    target.rlPersonalProfile = null;
    target.rlGoodAt = null;
    target.rlConsultation = null;
    target.rlWelcome = null;
    target.rlGoodDisease = null;
    target.tvName = null;
    target.tvDepart = null;
    target.tvPosition = null;
    target.tvHospital = null;
    target.tvTotalAmount = null;
    target.tvIncome = null;
    target.tvTotalOrderNums = null;
    target.tvHead = null;
    target.ivAuthentication = null;
    target.ivShoppingMall = null;
    target.rlTeam = null;
    target.rlIntegral = null;
    target.tvGoodDisease = null;
    target.tvScore = null;
    target.tvConsultation = null;
    target.tvIconState = null;
    target.llScore = null;
    target.progressBar = null;
    target.tvPersonalProfile = null;
    target.tvGoodAt = null;
    target.tvWelcome = null;
    target.llNotify = null;
    target.ivDot = null;
  }
}
