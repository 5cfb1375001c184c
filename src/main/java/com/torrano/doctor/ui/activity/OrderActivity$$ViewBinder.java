/*
 * Looks up the record list, money and order-count texts, refresh layout, bank row and dot image of
 * an OrderActivity by resource id and stores them in its fields. unbind sets all seven fields back
 * to null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout missing any of these ids fails at bind time
    // with the quoted field name. castView then converts the view to the field's type, e.g.
    // RecyclerView for rlOrder.
    view = finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder'");
    target.rlOrder = finder.castView(view, R.id.rl_order, "field 'rlOrder'");
    view = finder.findRequiredView(source, R.id.tv_money_num, "field 'tvMoneyNum'");
    target.tvMoneyNum = finder.castView(view, R.id.tv_money_num, "field 'tvMoneyNum'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // sl_refresh must be a SmartRefreshLayout, because OrderActivity registers its refresh and
    // load-more listeners on it.
    view = finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'");
    target.slRefresh = finder.castView(view, R.id.sl_refresh, "field 'slRefresh'");
    view = finder.findRequiredView(source, R.id.rl_bank, "field 'rlBank'");
    target.rlBank = finder.castView(view, R.id.rl_bank, "field 'rlBank'");
    view = finder.findRequiredView(source, R.id.iv_dian, "field 'ivDian'");
    target.ivDian = finder.castView(view, R.id.iv_dian, "field 'ivDian'");
  }

  @Override
  public void unbind(T target) {
    // After these fields are nulled, OrderActivity's null checks on slRefresh keep late network
    // callbacks from touching the view.
    target.rlOrder = null;
    target.tvMoneyNum = null;
    target.tvOrderNum = null;
    target.tvMoney = null;
    target.slRefresh = null;
    target.rlBank = null;
    target.ivDian = null;
  }
}
