/*
 * Binds the blood sugar settings list's three clickable rows and three value texts to fields on
 * the activity, and clears them again. bind looks up each of the six views by id in the source and
 * casts it into its field; unbind nulls all six. Because unbind clears all six fields together,
 * the activity's network callback can test one text field for null to know whether all of its
 * views are still available.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class BloodSugarSettingActivity$$ViewBinder<T extends BloodSugarSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of the six ids fails here with a message
   * naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_no_food_sugar, "field 'rlNoFoodSugar'");
    target.rlNoFoodSugar = finder.castView(view, R.id.rl_no_food_sugar, "field 'rlNoFoodSugar'");
    view = finder.findRequiredView(source, R.id.rl_eat_food_later_sugar, "field 'rlEatFoodLaterSugar'");
    target.rlEatFoodLaterSugar = finder.castView(view, R.id.rl_eat_food_later_sugar, "field 'rlEatFoodLaterSugar'");
    view = finder.findRequiredView(source, R.id.rl_sugar_down, "field 'rlSugarDown'");
    target.rlSugarDown = finder.castView(view, R.id.rl_sugar_down, "field 'rlSugarDown'");
    view = finder.findRequiredView(source, R.id.tv_no_food_sugar, "field 'tvNoFoodSugar'");
    target.tvNoFoodSugar = finder.castView(view, R.id.tv_no_food_sugar, "field 'tvNoFoodSugar'");
    view = finder.findRequiredView(source, R.id.tv_eat_food_later_sugar, "field 'tvEatFoodLaterSugar'");
    target.tvEatFoodLaterSugar = finder.castView(view, R.id.tv_eat_food_later_sugar, "field 'tvEatFoodLaterSugar'");
    view = finder.findRequiredView(source, R.id.tv_sugar_down, "field 'tvSugarDown'");
    target.tvSugarDown = finder.castView(view, R.id.tv_sugar_down, "field 'tvSugarDown'");
  }

  /**
   * Nulls all six references at once, so a callback finding one bound view null can treat the
   * whole screen as unbound.
   */
  @Override public void unbind(T target) {
    target.rlNoFoodSugar = null;
    target.rlEatFoodLaterSugar = null;
    target.rlSugarDown = null;
    target.tvNoFoodSugar = null;
    target.tvEatFoodLaterSugar = null;
    target.tvSugarDown = null;
  }
}
