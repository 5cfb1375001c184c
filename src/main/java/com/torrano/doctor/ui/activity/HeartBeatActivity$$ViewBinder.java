/*
 * Connects HeartBeatActivity's four tab labels and its pager to views in the layout, and releases
 * them again. bind looks up each id through the finder, which fails when the view is missing, and
 * then casts the view to the field's type. unbind nulls the same five fields.
 */
package com.torrano.doctor.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class HeartBeatActivity$$ViewBinder<T extends HeartBeatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab1, "field 'tab1'");
    target.tab1 = (TextView) finder.castView(view, R.id.tab1, "field 'tab1'");
    view = finder.findRequiredView(source, R.id.tab2, "field 'tab2'");
    target.tab2 = (TextView) finder.castView(view, R.id.tab2, "field 'tab2'");
    view = finder.findRequiredView(source, R.id.tab3, "field 'tab3'");
    target.tab3 = (TextView) finder.castView(view, R.id.tab3, "field 'tab3'");
    view = finder.findRequiredView(source, R.id.tab4, "field 'tab4'");
    target.tab4 = (TextView) finder.castView(view, R.id.tab4, "field 'tab4'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * This must clear exactly the fields that bind set, or a field left out keeps its view
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.viewpager = null;
  }
}
