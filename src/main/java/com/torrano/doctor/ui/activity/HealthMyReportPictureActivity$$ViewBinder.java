/*
 * Connects HealthMyReportPictureActivity's two views, the single-image imgIcon and the pager
 * bigImgVp, to its fields. Each id is looked up as a required view and cast to its field type.
 * unbind sets both fields back to null.
 */
package com.torrano.doctor.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class HealthMyReportPictureActivity$$ViewBinder<T extends com.torrano.doctor.ui.activity.HealthMyReportPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = (ImageView) finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.big_img_vp, "field 'bigImgVp'");
    target.bigImgVp = (ViewPager) finder.castView(view, R.id.big_img_vp, "field 'bigImgVp'");
  }

  @Override
  public void unbind(T target) {
    target.imgIcon = null;
    target.bigImgVp = null;
  }
}
