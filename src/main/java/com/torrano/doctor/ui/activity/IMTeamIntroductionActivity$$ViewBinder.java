/*
 * Binds the group introduction screen's thirteen view fields from a layout source and clears them
 * again. bind looks each view up by resource id with findRequiredView and then casts it to the
 * field's declared type with castView, and the quoted field name is only used to describe a failed
 * lookup or cast. unbind nulls the same thirteen fields, so the activity must not touch them after
 * unbinding.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

/**
 * The generic bound lets the binder write straight into the activity's package-visible fields,
 * which is why those fields cannot be private.
 */
public class IMTeamIntroductionActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.IMTeamIntroductionActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required, so a layout lacking any of these ids fails here. The single view
   * local is reused, and each find/cast pair is independent of the others, so their order does not
   * matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_modify_name, "field 'rlModifyName'");
    target.rlModifyName = finder.castView(view, R.id.rl_modify_name, "field 'rlModifyName'");
    view = finder.findRequiredView(source, R.id.tv_del, "field 'tvDel'");
    target.tvDel = finder.castView(view, R.id.tv_del, "field 'tvDel'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.rc_person_num, "field 'rcPersonNum'");
    target.rcPersonNum = finder.castView(view, R.id.rc_person_num, "field 'rcPersonNum'");
    view = finder.findRequiredView(source, R.id.tv_introduction, "field 'tvIntroduction'");
    target.tvIntroduction = finder.castView(view, R.id.tv_introduction, "field 'tvIntroduction'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_person_num, "field 'tvPersonNum'");
    target.tvPersonNum = finder.castView(view, R.id.tv_person_num, "field 'tvPersonNum'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tvHead'");
    target.tvHead = finder.castView(view, R.id.tv_head, "field 'tvHead'");
    view = finder.findRequiredView(source, R.id.iv_right_arrow, "field 'ivRightArrow'");
    target.ivRightArrow = finder.castView(view, R.id.iv_right_arrow, "field 'ivRightArrow'");
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tvExit'");
    target.tvExit = finder.castView(view, R.id.tv_exit, "field 'tvExit'");
  }

  /**
   * Drops the references to the bound views. It resets exactly the fields assigned in bind, so
   * adding a binding means adding its null here too.
   */
  @Override public void unbind(T target) {
    target.rlModifyName = null;
    target.tvDel = null;
    target.tvAdd = null;
    target.rcPersonNum = null;
    target.tvIntroduction = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvPersonNum = null;
    target.ivHead = null;
    target.rlHead = null;
    target.tvHead = null;
    target.ivRightArrow = null;
    target.tvExit = null;
  }
}
