/*
 * Looks up each of the eight views PatientsHairNewActivity uses by resource id and stores it in
 * the matching field. unbind clears those fields again. Each lookup goes through findRequiredView,
 * so a layout that lacks any of these ids fails at bind time with an error that names the quoted
 * field. castView then converts the found View to the field's declared type.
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

public class PatientsHairNewActivity$$ViewBinder<T extends PatientsHairNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error message when the id is missing. It should
    // match the field name so that the message points at the right field.
    view = finder.findRequiredView(source, R.id.rv_group, "field 'rvGroup'");
    target.rvGroup = finder.castView(view, R.id.rv_group, "field 'rvGroup'");
    view = finder.findRequiredView(source, R.id.rl_whole, "field 'rlWhole'");
    target.rlWhole = finder.castView(view, R.id.rl_whole, "field 'rlWhole'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_whole, "field 'ivWhole'");
    target.ivWhole = finder.castView(view, R.id.iv_whole, "field 'ivWhole'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.rl_next, "field 'rlNext'");
    target.rlNext = finder.castView(view, R.id.rl_next, "field 'rlNext'");
    view = finder.findRequiredView(source, R.id.rl_teaching_search, "field 'rlTeachingSearch'");
    target.rlTeachingSearch = finder.castView(view, R.id.rl_teaching_search, "field 'rlTeachingSearch'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
  }

  /**
   * Sets every field bound above back to null, so the activity keeps no view references after
   * unbinding. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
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
