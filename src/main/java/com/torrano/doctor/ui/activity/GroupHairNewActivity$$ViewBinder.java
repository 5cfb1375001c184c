/*
 * Connects eight widgets of the activity's layout to the matching GroupHairNewActivity fields
 * through ButterKnife's Finder, and clears them again on unbind. bind runs the same two steps for
 * each field: findRequiredView fetches the view by id, then castView casts it to the field's type.
 * The quoted field name is passed along so that ButterKnife's error for a missing or wrongly typed
 * view names the field.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class GroupHairNewActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.GroupHairNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats a missing id as an error rather than returning null, so every field
    // below is non-null once bind finishes.
    view = finder.findRequiredView(source, R.id.rv_group, "field 'rvGroup'");
    target.rvGroup = (RecyclerView) finder.castView(view, R.id.rv_group, "field 'rvGroup'");
    view = finder.findRequiredView(source, R.id.rl_whole, "field 'rlWhole'");
    target.rlWhole = (RelativeLayout) finder.castView(view, R.id.rl_whole, "field 'rlWhole'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_whole, "field 'ivWhole'");
    target.ivWhole = (ImageView) finder.castView(view, R.id.iv_whole, "field 'ivWhole'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = (TextView) finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.rl_next, "field 'rlNext'");
    target.rlNext = (RelativeLayout) finder.castView(view, R.id.rl_next, "field 'rlNext'");
    view = finder.findRequiredView(source, R.id.rl_teaching_search, "field 'rlTeachingSearch'");
    target.rlTeachingSearch = (RelativeLayout) finder.castView(view, R.id.rl_teaching_search, "field 'rlTeachingSearch'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = (LinearLayout) finder.castView(view, R.id.ll_layout, "field 'llLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity holds no view references, so any code that touches these fields
    // after this point sees null.
    target.rvGroup = null;
    target.rlWhole = null;
    target.ivBack = null;
    target.ivWhole = null;
    target.tvNum = null;
    target.rlNext = null;
    target.rlTeachingSearch = null;
    target.llLayout = null;
  }
}
