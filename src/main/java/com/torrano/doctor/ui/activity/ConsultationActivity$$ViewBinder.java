/*
 * Generated view binding for ConsultationActivity: bind looks up each widget that the activity
 * marks with @Bind in the given source, casts it to the field's type and stores it on the target,
 * and unbind clears the same fields. ButterKnife finds this class from the activity's class name,
 * so bind has to run before any bound field is read.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class ConsultationActivity$$ViewBinder<T extends ConsultationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is absent from the source,
   * and castView reports the same description if the view has another type. Fields are assigned
   * directly, so they must be non-private and in this package.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_up_time, "field 'rlUpTime'");
    target.rlUpTime = (RelativeLayout) finder.castView(view, R.id.rl_up_time, "field 'rlUpTime'");
    view = finder.findRequiredView(source, R.id.tv_up_time, "field 'tvUpTime'");
    target.tvUpTime = (TextView) finder.castView(view, R.id.tv_up_time, "field 'tvUpTime'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
    target.rlTime = (RelativeLayout) finder.castView(view, R.id.rl_time, "field 'rlTime'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rl_start_time, "field 'rlStartTime'");
    target.rlStartTime = (RelativeLayout) finder.castView(view, R.id.rl_start_time, "field 'rlStartTime'");
    view = finder.findRequiredView(source, R.id.rl_end_time, "field 'rlEndTime'");
    target.rlEndTime = (RelativeLayout) finder.castView(view, R.id.rl_end_time, "field 'rlEndTime'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.edt_money, "field 'edtMoney'");
    target.edtMoney = (EditText) finder.castView(view, R.id.edt_money, "field 'edtMoney'");
    view = finder.findRequiredView(source, R.id.btn_del, "field 'btnDel'");
    target.btnDel = (Button) finder.castView(view, R.id.btn_del, "field 'btnDel'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = (TextView) finder.castView(view, R.id.tv_day, "field 'tvDay'");
  }

  /**
   * Nulls every field that bind set, dropping the view references; the activity must not read
   * these fields afterwards.
   */
  @Override public void unbind(T target) {
    target.rlUpTime = null;
    target.tvUpTime = null;
    target.rlTime = null;
    target.tvTime = null;
    target.rlStartTime = null;
    target.rlEndTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.edtMoney = null;
    target.btnDel = null;
    target.tvDay = null;
  }
}
