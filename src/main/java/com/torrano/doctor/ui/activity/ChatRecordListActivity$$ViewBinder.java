/*
 * Looks up the refresh layout, the record list, the empty-state container and its hint text of
 * ChatRecordListActivity by id and stores them in its fields, then clears all four on unbind. Each
 * lookup is required, so a layout missing any of these ids fails when binding.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatRecordListActivity$$ViewBinder<T extends ChatRecordListActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'");
    target.slRefresh = finder.castView(view, R.id.sl_refresh, "field 'slRefresh'");
    view = finder.findRequiredView(source, R.id.rv_chat_record, "field 'rChatRecord'");
    target.rChatRecord = finder.castView(view, R.id.rv_chat_record, "field 'rChatRecord'");
    // These two views form the empty state that the activity shows for an empty first page.
    view = finder.findRequiredView(source, R.id.emptyBg, "field 'emptyBg'");
    target.emptyBg = finder.castView(view, R.id.emptyBg, "field 'emptyBg'");
    view = finder.findRequiredView(source, R.id.message_list_empty_hint, "field 'message_list_empty_hint'");
    target.message_list_empty_hint = finder.castView(view, R.id.message_list_empty_hint, "field 'message_list_empty_hint'");
  }

  /**
   * Once cleared, the activity's response callbacks find slRefresh null and skip stopping its
   * spinner.
   */
  @Override public void unbind(T target) {
    target.slRefresh = null;
    target.rChatRecord = null;
    target.emptyBg = null;
    target.message_list_empty_hint = null;
  }
}
