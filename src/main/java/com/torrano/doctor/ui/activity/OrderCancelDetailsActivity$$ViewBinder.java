/*
 * Binds the twelve views of the cancelled-order detail screen to the fields of an
 * OrderCancelDetailsActivity and clears them again. bind finds each id under source through the
 * finder and casts it to the declared widget type. A missing id or a wrong view type makes the
 * finder throw, naming the field in its message. unbind nulls every field that bind set.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class OrderCancelDetailsActivity$$ViewBinder<T extends OrderCancelDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = (TextView) finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = (TextView) finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_service_name, "field 'tvServiceName'");
    target.tvServiceName = (TextView) finder.castView(view, R.id.tv_service_name, "field 'tvServiceName'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney'");
    target.tvPayMoney = (TextView) finder.castView(view, R.id.tv_pay_money, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_service_remark, "field 'tvServiceRemark'");
    target.tvServiceRemark = (TextView) finder.castView(view, R.id.tv_service_remark, "field 'tvServiceRemark'");
    // The only image view. The detail screen loads the user's icon into it with Glide.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_user_remark, "field 'tvUserRemark'");
    target.tvUserRemark = (TextView) finder.castView(view, R.id.tv_user_remark, "field 'tvUserRemark'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = (TextView) finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_cancel_remark, "field 'tvCancelRemark'");
    target.tvCancelRemark = (TextView) finder.castView(view, R.id.tv_cancel_remark, "field 'tvCancelRemark'");
    // This row is the container that the detail screen hides when the reply has no user name, so
    // it must stay bound along with the text inside it.
    view = finder.findRequiredView(source, R.id.rl_user, "field 'rlUser'");
    target.rlUser = (RelativeLayout) finder.castView(view, R.id.rl_user, "field 'rlUser'");
  }

  /**
   * After this runs, the fields are null. A detail response that arrives later would find null
   * views here.
   */
  @Override public void unbind(T target) {
    target.tvUserName = null;
    target.tvAge = null;
    target.tvSex = null;
    target.tvName = null;
    target.tvServiceName = null;
    target.tvPayMoney = null;
    target.tvServiceRemark = null;
    target.ivHead = null;
    target.tvUserRemark = null;
    target.tvCreateTime = null;
    target.tvCancelRemark = null;
    target.rlUser = null;
  }
}
