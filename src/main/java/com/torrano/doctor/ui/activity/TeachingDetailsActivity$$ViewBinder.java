/*
 * Binds and clears the two view fields of TeachingDetailsActivity: bind looks up the recycler view
 * and refresh layout by resource id through the Finder and casts each to its widget type, and
 * unbind nulls both fields.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeachingDetailsActivity$$ViewBinder<T extends TeachingDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The description string names the field, so the Finder can report which binding failed
        // when the id is not found in the layout.
        target.rvMyTeaching = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_my_teaching, "field 'rvMyTeaching'"), R.id.rv_my_teaching, "field 'rvMyTeaching'");
        target.slRefresh = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'"), R.id.sl_refresh, "field 'slRefresh'");
    }

    @Override public void unbind(T target) {
        target.rvMyTeaching = null;
        target.slRefresh = null;
    }
}
