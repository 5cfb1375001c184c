/*
 * Binds the four views of the cancelled-order list screen to the fields of an OrderCancelActivity
 * and clears them again. bind finds each id under source through the finder, which throws if a
 * required view is missing, then casts the view to the field's type. unbind nulls the same four
 * fields, so the activity no longer holds the views.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderCancelActivity$$ViewBinder<T extends OrderCancelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_cancel, "field 'rvCancel'");
    target.rvCancel = (RecyclerView) finder.castView(view, R.id.rv_cancel, "field 'rvCancel'");
    view = finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'");
    target.slRefresh = (SmartRefreshLayout) finder.castView(view, R.id.sl_refresh, "field 'slRefresh'");
    view = finder.findRequiredView(source, R.id.emptyBg, "field 'emptyBg'");
    target.emptyBg = (RelativeLayout) finder.castView(view, R.id.emptyBg, "field 'emptyBg'");
    // The layout id message_list_empty_hint feeds the field emptyHint. The quoted text names the
    // field in the finder's error message.
    view = finder.findRequiredView(source, R.id.message_list_empty_hint, "field 'emptyHint'");
    target.emptyHint = (TextView) finder.castView(view, R.id.message_list_empty_hint, "field 'emptyHint'");
  }

  /**
   * After this runs, code that touches these fields must check them for null, as the list screen's
   * network callbacks do with slRefresh.
   */
  @Override public void unbind(T target) {
    target.rvCancel = null;
    target.slRefresh = null;
    target.emptyBg = null;
    target.emptyHint = null;
  }
}
