/*
 * Looks up the refresh layout and the chat RecyclerView of ChatRecordActivity by id and stores
 * them in its fields, then clears both fields on unbind. Each lookup is required, so the bound
 * layout must contain both ids.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatRecordActivity$$ViewBinder<T extends ChatRecordActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'");
    target.slRefresh = finder.castView(view, R.id.sl_refresh, "field 'slRefresh'");
    view = finder.findRequiredView(source, R.id.rv_chat_record, "field 'rChatRecord'");
    target.rChatRecord = finder.castView(view, R.id.rv_chat_record, "field 'rChatRecord'");
  }

  /**
   * Once these are null, the activity's response callbacks find slRefresh null and skip stopping
   * its spinner.
   */
  @Override public void unbind(T target) {
    target.slRefresh = null;
    target.rChatRecord = null;
  }
}
