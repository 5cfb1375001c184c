/*
 * Connects each view field of the blood sugar details screen to the view with the matching layout
 * id, and clears those fields again. bind looks up each id under source through the finder and
 * casts it to the field's declared type. unbind sets the same nine fields back to null, so both
 * lists must stay in step with the fields declared on the activity.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import com.torrano.doctor.R;

public class BloodSugarDetailsActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.BloodSugarDetailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each id is required: the finder fails with a message naming the quoted field when the view is
   * missing or has another type. A layout without one of these ids therefore fails here rather
   * than leaving a null field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_record_sugar_day, "field 'tvRecordSugarDay'");
    target.tvRecordSugarDay = finder.castView(view, R.id.tv_record_sugar_day, "field 'tvRecordSugarDay'");
    view = finder.findRequiredView(source, R.id.tv_record_sugar_hour, "field 'tvRecordSugarHour'");
    target.tvRecordSugarHour = finder.castView(view, R.id.tv_record_sugar_hour, "field 'tvRecordSugarHour'");
    view = finder.findRequiredView(source, R.id.tv_record_sugar_point, "field 'tvRecordSugarPoint'");
    target.tvRecordSugarPoint = finder.castView(view, R.id.tv_record_sugar_point, "field 'tvRecordSugarPoint'");
    view = finder.findRequiredView(source, R.id.tv_sugar_target, "field 'tvSugarTarget'");
    target.tvSugarTarget = finder.castView(view, R.id.tv_sugar_target, "field 'tvSugarTarget'");
    view = finder.findRequiredView(source, R.id.tv_sugar_value, "field 'tvSugarValue'");
    target.tvSugarValue = finder.castView(view, R.id.tv_sugar_value, "field 'tvSugarValue'");
    view = finder.findRequiredView(source, R.id.tv_sugar_level, "field 'tvSugarLevel'");
    target.tvSugarLevel = finder.castView(view, R.id.tv_sugar_level, "field 'tvSugarLevel'");
    view = finder.findRequiredView(source, R.id.rl_sugar_level, "field 'rlSugarLevel'");
    target.rlSugarLevel = finder.castView(view, R.id.rl_sugar_level, "field 'rlSugarLevel'");
    view = finder.findRequiredView(source, R.id.iv_sugar_level, "field 'ivSugarLevel'");
    target.ivSugarLevel = finder.castView(view, R.id.iv_sugar_level, "field 'ivSugarLevel'");
    view = finder.findRequiredView(source, R.id.rl_set, "field 'rlSet'");
    target.rlSet = finder.castView(view, R.id.rl_set, "field 'rlSet'");
  }

  /**
   * After this the activity no longer holds its views, and any field used after this point is
   * null.
   */
  @Override public void unbind(T target) {
    target.tvRecordSugarDay = null;
    target.tvRecordSugarHour = null;
    target.tvRecordSugarPoint = null;
    target.tvSugarTarget = null;
    target.tvSugarValue = null;
    target.tvSugarLevel = null;
    target.rlSugarLevel = null;
    target.ivSugarLevel = null;
    target.rlSet = null;
  }
}
