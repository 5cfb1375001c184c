/*
 * Connects the eight view fields of the blood sugar table and history screen to the views with
 * matching layout ids, and clears them again. bind looks each id up under source and casts it to
 * the declared field type. unbind nulls the same fields, so a field added to the activity must be
 * added to both methods.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;

import com.torrano.doctor.R;

public class BloodSugarFromActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.BloodSugarFromActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * If an id is missing, or its view has another type, the finder fails with a message naming the
   * quoted field instead of leaving that field null.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_sugar_table_picture, "field 'imgSugarTablePicture'");
    target.imgSugarTablePicture = finder.castView(view, R.id.img_sugar_table_picture, "field 'imgSugarTablePicture'");
    view = finder.findRequiredView(source, R.id.rl_sugar_table, "field 'rlSugarTable'");
    target.rlSugarTable = finder.castView(view, R.id.rl_sugar_table, "field 'rlSugarTable'");
    view = finder.findRequiredView(source, R.id.img_sugar_history_picture, "field 'imgSugarHistoryPicture'");
    target.imgSugarHistoryPicture = finder.castView(view, R.id.img_sugar_history_picture, "field 'imgSugarHistoryPicture'");
    view = finder.findRequiredView(source, R.id.rl_sugar_history, "field 'rlSugarHistory'");
    target.rlSugarHistory = finder.castView(view, R.id.rl_sugar_history, "field 'rlSugarHistory'");
    view = finder.findRequiredView(source, R.id.tv_sugar_table, "field 'tvSugarTable'");
    target.tvSugarTable = finder.castView(view, R.id.tv_sugar_table, "field 'tvSugarTable'");
    view = finder.findRequiredView(source, R.id.tv_sugar_history, "field 'tvSugarHistory'");
    target.tvSugarHistory = finder.castView(view, R.id.tv_sugar_history, "field 'tvSugarHistory'");
    view = finder.findRequiredView(source, R.id.tv_sugar_setting, "field 'tvSugarSetting'");
    target.tvSugarSetting = finder.castView(view, R.id.tv_sugar_setting, "field 'tvSugarSetting'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
  }

  /**
   * After this the activity no longer references its views, and any later use of these fields sees
   * null.
   */
  @Override public void unbind(T target) {
    target.imgSugarTablePicture = null;
    target.rlSugarTable = null;
    target.imgSugarHistoryPicture = null;
    target.rlSugarHistory = null;
    target.tvSugarTable = null;
    target.tvSugarHistory = null;
    target.tvSugarSetting = null;
    target.imgBack = null;
  }
}
