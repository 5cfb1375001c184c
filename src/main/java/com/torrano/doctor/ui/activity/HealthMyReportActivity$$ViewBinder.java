/*
 * Connects HealthMyReportActivity's four annotated view fields to the views in its layout. bind
 * looks up each id in the source view as a required view and casts it to the field's type. The
 * quoted field name is passed along so any lookup or cast failure can report which field it was.
 * unbind sets all four fields back to null.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthMyReportActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.HealthMyReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = (SmartRefreshLayout) finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.ll_no_message, "field 'llNoMessage'");
    target.llNoMessage = (LinearLayout) finder.castView(view, R.id.ll_no_message, "field 'llNoMessage'");
    view = finder.findRequiredView(source, R.id.rv_my_report, "field 'rvMyReport'");
    target.rvMyReport = (RecyclerView) finder.castView(view, R.id.rv_my_report, "field 'rvMyReport'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = (ImageView) finder.castView(view, R.id.img_icon, "field 'imgIcon'");
  }

  @Override
  public void unbind(T target) {
    target.srlRefresh = null;
    target.llNoMessage = null;
    target.rvMyReport = null;
    target.imgIcon = null;
  }
}
