/*
 * Connects the detail screen's six views to HealthTempRecordInfoActivity's fields. These are the
 * text views for the source type, equipment id, date, time and reading, plus a RelativeLayout.
 * bind finds each required view by id, casts it to the field's type and assigns it, failing if any
 * is absent. unbind nulls all six.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class HealthTempRecordInfoActivity$$ViewBinder<T extends HealthTempRecordInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_sn, "field 'tvSn'");
    target.tvSn = finder.castView(view, R.id.tv_sn, "field 'tvSn'");
    view = finder.findRequiredView(source, R.id.tv_day_time, "field 'tvDayTime'");
    target.tvDayTime = finder.castView(view, R.id.tv_day_time, "field 'tvDayTime'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_temp_num, "field 'tvTempNum'");
    target.tvTempNum = finder.castView(view, R.id.tv_temp_num, "field 'tvTempNum'");
    view = finder.findRequiredView(source, R.id.rl_temp_num, "field 'rlTempNum'");
    target.rlTempNum = finder.castView(view, R.id.rl_temp_num, "field 'rlTempNum'");
  }

  @Override public void unbind(T target) {
    target.tvType = null;
    target.tvSn = null;
    target.tvDayTime = null;
    target.tvTime = null;
    target.tvTempNum = null;
    target.rlTempNum = null;
  }
}
