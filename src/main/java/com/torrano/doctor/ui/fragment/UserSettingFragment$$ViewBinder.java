/*
 * Binds each view field of UserSettingFragment to its view in a layout and releases them again.
 * bind looks up every view by its R.id in the given source, casts it to the field's declared type
 * and stores it on the target; unbind sets those same fields back to null. The fragment calls bind
 * once its layout is inflated and unbind when its view is destroyed, so the fields are only usable
 * between those two calls. Any field read after unbind is null, which is why the fragment's
 * network callbacks check a bound view before touching the UI.
 */
package com.torrano.doctor.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserSettingFragment$$ViewBinder<T extends com.torrano.doctor.ui.fragment.UserSettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a required view and then casts it to the field type; the quoted
   * string only names the field in the error ButterKnife raises when the id is absent from the
   * layout or the view has the wrong type, so a missing or mismatched view fails here rather than
   * later as a null field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_add_img, "field 'rlAddImg'");
    target.rlAddImg = finder.castView(view, R.id.rl_add_img, "field 'rlAddImg'");
    view = finder.findRequiredView(source, R.id.rl_add_grouping, "field 'rlAddGrouping'");
    target.rlAddGrouping = finder.castView(view, R.id.rl_add_grouping, "field 'rlAddGrouping'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.rv_record, "field 'rvRecord'");
    target.rvRecord = finder.castView(view, R.id.rv_record, "field 'rvRecord'");
    view = finder.findRequiredView(source, R.id.rl_add_record, "field 'rlAddRecord'");
    target.rlAddRecord = finder.castView(view, R.id.rl_add_record, "field 'rlAddRecord'");
    view = finder.findRequiredView(source, R.id.rl_user, "field 'rlUser'");
    target.rlUser = finder.castView(view, R.id.rl_user, "field 'rlUser'");
    view = finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'");
    target.slRefresh = finder.castView(view, R.id.sl_refresh, "field 'slRefresh'");
    view = finder.findRequiredView(source, R.id.rv_img, "field 'rvImg'");
    target.rvImg = finder.castView(view, R.id.rv_img, "field 'rvImg'");
    // The ivHead field is filled from the view with id tv_head, so that id must name an ImageView
    // in the layout, or the cast fails.
    view = finder.findRequiredView(source, R.id.tv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.tv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting'");
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting'");
    target.tvSetting = finder.castView(view, R.id.tv_setting, "field 'tvSetting'");
    view = finder.findRequiredView(source, R.id.rl_chat_record, "field 'rlChatRecord'");
    target.rlChatRecord = finder.castView(view, R.id.rl_chat_record, "field 'rlChatRecord'");
    view = finder.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto'");
    target.rlPhoto = finder.castView(view, R.id.rl_photo, "field 'rlPhoto'");
    view = finder.findRequiredView(source, R.id.rl_record, "field 'rlRecord'");
    target.rlRecord = finder.castView(view, R.id.rl_record, "field 'rlRecord'");
    view = finder.findRequiredView(source, R.id.rl_follow_up, "field 'rlFollowUp'");
    target.rlFollowUp = finder.castView(view, R.id.rl_follow_up, "field 'rlFollowUp'");
    view = finder.findRequiredView(source, R.id.tv_follow_up, "field 'tvFollowUp'");
    target.tvFollowUp = finder.castView(view, R.id.tv_follow_up, "field 'tvFollowUp'");
    view = finder.findRequiredView(source, R.id.tv_chat_record, "field 'tvChatRecord'");
    target.tvChatRecord = finder.castView(view, R.id.tv_chat_record, "field 'tvChatRecord'");
    view = finder.findRequiredView(source, R.id.ll_record, "field 'llRecord'");
    target.llRecord = finder.castView(view, R.id.ll_record, "field 'llRecord'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'");
    target.tvSource = finder.castView(view, R.id.tv_source, "field 'tvSource'");
  }

  /**
   * Nulls every field that bind set, one for one, so the fragment holds no references to the
   * destroyed view hierarchy; a field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.rlAddImg = null;
    target.rlAddGrouping = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvGroupName = null;
    target.rvRecord = null;
    target.rlAddRecord = null;
    target.rlUser = null;
    target.slRefresh = null;
    target.rvImg = null;
    target.ivHead = null;
    target.rlSetting = null;
    target.tvSetting = null;
    target.rlChatRecord = null;
    target.rlPhoto = null;
    target.rlRecord = null;
    target.rlFollowUp = null;
    target.tvFollowUp = null;
    target.tvChatRecord = null;
    target.llRecord = null;
    target.tvSource = null;
  }
}
