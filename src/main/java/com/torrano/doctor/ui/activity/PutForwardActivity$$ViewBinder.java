/*
 * ButterKnife binder for PutForwardActivity. bind resolves each id in source and assigns the view
 * to its field: the four amount tiles and their labels, the three channel tiles and their labels,
 * the fee and payout labels, the submit button, the account and name fields, two layout containers
 * and the balance label. A missing view or a wrong view type makes the finder fail with the field
 * name in its message. unbind sets every one of those fields back to null, so the activity stops
 * holding the views.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class PutForwardActivity$$ViewBinder<T extends PutForwardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The amount tiles rl_100 to rl_1000 are RelativeLayouts; the activity makes them clickable
    // and toggles their selected state.
    view = finder.findRequiredView(source, R.id.rl_100, "field 'rl100'");
    target.rl100 = (RelativeLayout) finder.castView(view, R.id.rl_100, "field 'rl100'");
    view = finder.findRequiredView(source, R.id.rl_300, "field 'rl300'");
    target.rl300 = (RelativeLayout) finder.castView(view, R.id.rl_300, "field 'rl300'");
    view = finder.findRequiredView(source, R.id.rl_500, "field 'rl500'");
    target.rl500 = (RelativeLayout) finder.castView(view, R.id.rl_500, "field 'rl500'");
    view = finder.findRequiredView(source, R.id.rl_1000, "field 'rl1000'");
    target.rl1000 = (RelativeLayout) finder.castView(view, R.id.rl_1000, "field 'rl1000'");
    // The channel tiles rl_weixin, rl_zhifubao and rl_yinhangka follow the same pattern as the
    // amount tiles.
    view = finder.findRequiredView(source, R.id.rl_weixin, "field 'rlWeiXin'");
    target.rlWeiXin = (RelativeLayout) finder.castView(view, R.id.rl_weixin, "field 'rlWeiXin'");
    view = finder.findRequiredView(source, R.id.rl_zhifubao, "field 'rlZhiFuBao'");
    target.rlZhiFuBao = (RelativeLayout) finder.castView(view, R.id.rl_zhifubao, "field 'rlZhiFuBao'");
    view = finder.findRequiredView(source, R.id.rl_yinhangka, "field 'rlYinHangKa'");
    target.rlYinHangKa = (RelativeLayout) finder.castView(view, R.id.rl_yinhangka, "field 'rlYinHangKa'");
    // Each tile's TextView label is bound separately because the activity recolours the label when
    // its tile is selected.
    view = finder.findRequiredView(source, R.id.tv_100, "field 'tv100'");
    target.tv100 = (TextView) finder.castView(view, R.id.tv_100, "field 'tv100'");
    view = finder.findRequiredView(source, R.id.tv_300, "field 'tv300'");
    target.tv300 = (TextView) finder.castView(view, R.id.tv_300, "field 'tv300'");
    view = finder.findRequiredView(source, R.id.tv_500, "field 'tv500'");
    target.tv500 = (TextView) finder.castView(view, R.id.tv_500, "field 'tv500'");
    view = finder.findRequiredView(source, R.id.tv_1000, "field 'tv1000'");
    target.tv1000 = (TextView) finder.castView(view, R.id.tv_1000, "field 'tv1000'");
    view = finder.findRequiredView(source, R.id.tv_weixin, "field 'tvWeiXin'");
    target.tvWeiXin = (TextView) finder.castView(view, R.id.tv_weixin, "field 'tvWeiXin'");
    view = finder.findRequiredView(source, R.id.tv_zhifubao, "field 'tvZhiFuBao'");
    target.tvZhiFuBao = (TextView) finder.castView(view, R.id.tv_zhifubao, "field 'tvZhiFuBao'");
    view = finder.findRequiredView(source, R.id.tv_yinhangka, "field 'tvYinHangKa'");
    target.tvYinHangKa = (TextView) finder.castView(view, R.id.tv_yinhangka, "field 'tvYinHangKa'");
    // tv_service_charge and tv_money receive the fee and the amount left after the fee.
    view = finder.findRequiredView(source, R.id.tv_service_charge, "field 'tvServiceCharge'");
    target.tvServiceCharge = (TextView) finder.castView(view, R.id.tv_service_charge, "field 'tvServiceCharge'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // btn_insert starts validation and submission; edt_user holds the payout account and edt_name
    // the real name.
    view = finder.findRequiredView(source, R.id.btn_insert, "field 'btnInsert'");
    target.btnInsert = (Button) finder.castView(view, R.id.btn_insert, "field 'btnInsert'");
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
    target.edtName = (EditText) finder.castView(view, R.id.edt_name, "field 'edtName'");
    view = finder.findRequiredView(source, R.id.edt_user, "field 'edtUser'");
    target.edtUser = (EditText) finder.castView(view, R.id.edt_user, "field 'edtUser'");
    // The id rl_layout is bound to the field layout as a LinearLayout; the activity keeps this
    // view above the keyboard while scrolling ll_layout as the root.
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'layout'");
    target.layout = (LinearLayout) finder.castView(view, R.id.rl_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = (LinearLayout) finder.castView(view, R.id.ll_layout, "field 'llLayout'");
    // tv_now_money shows the balance passed in the "income" extra.
    view = finder.findRequiredView(source, R.id.tv_now_money, "field 'tvNowMoney'");
    target.tvNowMoney = (TextView) finder.castView(view, R.id.tv_now_money, "field 'tvNowMoney'");
  }

  /**
   * The 22 fields cleared here match the 22 assignments made in bind.
   */
  @Override
  public void unbind(T target) {
    target.rl100 = null;
    target.rl300 = null;
    target.rl500 = null;
    target.rl1000 = null;
    target.rlWeiXin = null;
    target.rlZhiFuBao = null;
    target.rlYinHangKa = null;
    target.tv100 = null;
    target.tv300 = null;
    target.tv500 = null;
    target.tv1000 = null;
    target.tvWeiXin = null;
    target.tvZhiFuBao = null;
    target.tvYinHangKa = null;
    target.tvServiceCharge = null;
    target.tvMoney = null;
    target.btnInsert = null;
    target.edtName = null;
    target.edtUser = null;
    target.layout = null;
    target.llLayout = null;
    target.tvNowMoney = null;
  }
}
