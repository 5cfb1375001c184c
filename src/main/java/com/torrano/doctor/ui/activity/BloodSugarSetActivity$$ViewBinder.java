/*
 * Binds five text views of the blood sugar limit edit screen to its fields and clears them again.
 * bind looks each view up by id in the source and casts it into the matching field on the target.
 * unbind nulls the same five fields, which is why the activity's network callbacks check those
 * fields for null before writing to them.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class BloodSugarSetActivity$$ViewBinder<T extends BloodSugarSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so a layout missing any of these ids fails here with a message
   * naming the field instead of leaving it null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sugar_change, "field 'tvSugarChange'");
    target.tvSugarChange = finder.castView(view, R.id.tv_sugar_change, "field 'tvSugarChange'");
    view = finder.findRequiredView(source, R.id.tv_sugar_range, "field 'tvSugarRange'");
    target.tvSugarRange = finder.castView(view, R.id.tv_sugar_range, "field 'tvSugarRange'");
    view = finder.findRequiredView(source, R.id.tv_sugar_point, "field 'tvSugarPoint'");
    target.tvSugarPoint = finder.castView(view, R.id.tv_sugar_point, "field 'tvSugarPoint'");
    view = finder.findRequiredView(source, R.id.tv_sugar_definition, "field 'tvSugarDefinition'");
    target.tvSugarDefinition = finder.castView(view, R.id.tv_sugar_definition, "field 'tvSugarDefinition'");
    view = finder.findRequiredView(source, R.id.tv_sugar_value, "field 'tvSugarValue'");
    target.tvSugarValue = finder.castView(view, R.id.tv_sugar_value, "field 'tvSugarValue'");
  }

  /**
   * Clears every reference set in bind so the activity no longer holds its views; later callbacks
   * see null.
   */
  @Override public void unbind(T target) {
    target.tvSugarChange = null;
    target.tvSugarRange = null;
    target.tvSugarPoint = null;
    target.tvSugarDefinition = null;
    target.tvSugarValue = null;
  }
}
