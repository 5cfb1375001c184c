/*
 * A ButterKnife binder for GroupingFragment. bind looks up eleven views by id in the given source,
 * casts each one to its field's type and stores it in the target. unbind sets the same eleven
 * fields back to null. Because of that unbind step, GroupingFragment's reply callbacks check tvNum
 * and slRefresh for null.
 */
package com.torrano.doctor.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupingFragment$$ViewBinder<T extends GroupingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is not in the inflated layout, so every one of these
    // views must exist there or binding fails at once.
    view = finder.findRequiredView(source, R.id.rv_group, "field 'rvGroup'");
    // castView casts to the field's declared type. Changing a view's class in the layout without
    // changing the field breaks binding.
    target.rvGroup = finder.castView(view, R.id.rv_group, "field 'rvGroup'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.rl_im_team, "field 'rlIMTeam'");
    target.rlIMTeam = finder.castView(view, R.id.rl_im_team, "field 'rlIMTeam'");
    view = finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'");
    target.slRefresh = finder.castView(view, R.id.sl_refresh, "field 'slRefresh'");
    view = finder.findRequiredView(source, R.id.rl_teaching, "field 'rlTeaching'");
    target.rlTeaching = finder.castView(view, R.id.rl_teaching, "field 'rlTeaching'");
    view = finder.findRequiredView(source, R.id.rl_group_hair, "field 'rlGroupHair'");
    target.rlGroupHair = finder.castView(view, R.id.rl_group_hair, "field 'rlGroupHair'");
    view = finder.findRequiredView(source, R.id.rl_follow_up, "field 'rlFollowUp'");
    target.rlFollowUp = finder.castView(view, R.id.rl_follow_up, "field 'rlFollowUp'");
    view = finder.findRequiredView(source, R.id.rl_data, "field 'rlData'");
    target.rlData = finder.castView(view, R.id.rl_data, "field 'rlData'");
    view = finder.findRequiredView(source, R.id.rl_new_setting, "field 'rlNewSetting'");
    target.rlNewSetting = finder.castView(view, R.id.rl_new_setting, "field 'rlNewSetting'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.ll_tab, "field 'llTab'");
    target.llTab = finder.castView(view, R.id.ll_tab, "field 'llTab'");
  }

  @Override
  public void unbind(T target) {
    // Every bound field is nulled so the fragment stops holding views after its view is destroyed.
    // Code that runs later must check for null before using them.
    target.rvGroup = null;
    target.tvAdd = null;
    target.rlIMTeam = null;
    target.slRefresh = null;
    target.rlTeaching = null;
    target.rlGroupHair = null;
    target.rlFollowUp = null;
    target.rlData = null;
    target.rlNewSetting = null;
    target.tvNum = null;
    target.llTab = null;
  }
}
