/*
 * Binds the order details screen's views: bind looks up each view in source by its resource id,
 * casts it to the field's widget type and stores it in the matching field of the target activity.
 * unbind sets those same fields back to null. bind must run before the activity touches any of
 * these fields, including in initView and in the network callback. If a view is absent from the
 * layout, ButterKnife's findRequiredView fails with an IllegalStateException whose message holds
 * the quoted field description. If a view has the wrong type, castView fails the same way.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

/**
 * T is bounded by OrderDetailsActivity so that bind and unbind can assign its package-visible view
 * fields directly.
 */
public class OrderDetailsActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs a lookup with a cast for one field. The description string is passed to both
   * calls so that an error names the field that could not be filled.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local holds each looked-up view only until it is cast and stored in its field.
    View view;
    view = finder.findRequiredView(source, R.id.rb_evaluate, "field 'rbEvaluate'");
    target.rbEvaluate = (RatingBar) finder.castView(view, R.id.rb_evaluate, "field 'rbEvaluate'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (CircleImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.iv_doctor_head, "field 'ivDoctorHead'");
    target.ivDoctorHead = (CircleImageView) finder.castView(view, R.id.iv_doctor_head, "field 'ivDoctorHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_service_name, "field 'tvServiceName'");
    target.tvServiceName = (TextView) finder.castView(view, R.id.tv_service_name, "field 'tvServiceName'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney'");
    target.tvPayMoney = (TextView) finder.castView(view, R.id.tv_pay_money, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_service_remark, "field 'tvServiceRemark'");
    target.tvServiceRemark = (TextView) finder.castView(view, R.id.tv_service_remark, "field 'tvServiceRemark'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = (TextView) finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = (TextView) finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_user_remark, "field 'tvUserRemark'");
    target.tvUserRemark = (TextView) finder.castView(view, R.id.tv_user_remark, "field 'tvUserRemark'");
    view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate'");
    target.tvEvaluate = (TextView) finder.castView(view, R.id.tv_evaluate, "field 'tvEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = (TextView) finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_finsh_time, "field 'tvFinshTime'");
    target.tvFinshTime = (TextView) finder.castView(view, R.id.tv_finsh_time, "field 'tvFinshTime'");
    // The chat button must be bound here, because initView registers the activity as its click
    // listener right after binding.
    view = finder.findRequiredView(source, R.id.btn_to_im, "field 'btnToIm'");
    target.btnToIm = (Button) finder.castView(view, R.id.btn_to_im, "field 'btnToIm'");
    // This container is hidden by the order detail callback when the response carries no user
    // name.
    view = finder.findRequiredView(source, R.id.rl_user, "field 'rlUser'");
    target.rlUser = (RelativeLayout) finder.castView(view, R.id.rl_user, "field 'rlUser'");
    view = finder.findRequiredView(source, R.id.tv_service_money_num, "field 'tvServiceMoneyNum'");
    target.tvServiceMoneyNum = (TextView) finder.castView(view, R.id.tv_service_money_num, "field 'tvServiceMoneyNum'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = (TextView) finder.castView(view, R.id.tv_position, "field 'tvPosition'");
  }

  /**
   * Clears exactly the eighteen fields that bind sets, so the activity holds no views after
   * unbinding. Any later read of these fields gets null.
   */
  @Override
  public void unbind(T target) {
    target.rbEvaluate = null;
    target.ivHead = null;
    target.ivDoctorHead = null;
    target.tvName = null;
    target.tvServiceName = null;
    target.tvPayMoney = null;
    target.tvServiceRemark = null;
    target.tvUserName = null;
    target.tvAge = null;
    target.tvSex = null;
    target.tvUserRemark = null;
    target.tvEvaluate = null;
    target.tvCreateTime = null;
    target.tvFinshTime = null;
    target.btnToIm = null;
    target.rlUser = null;
    target.tvServiceMoneyNum = null;
    target.tvPosition = null;
  }
}
