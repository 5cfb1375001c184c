/*
 * Binds the six views of the points screen to the activity's fields: back arrow, title, product
 * grid, record link, coin balance text and refresh layout. bind looks each one up by id and casts
 * it to the field's type, so a missing id or a view of a different class fails at bind time.
 * unbind nulls all six. Once that happens, callbacks that arrive later see null fields, which is
 * why the activity checks srlRefresh for null.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.MaxRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralActivity$$ViewBinder<T extends IntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // rc_shopping must be a MaxRecyclerView, and srl_refresh further down must be a
    // SmartRefreshLayout, for these casts to succeed.
    view = finder.findRequiredView(source, R.id.rc_shopping, "field 'rcShopping'");
    target.rcShopping = finder.castView(view, R.id.rc_shopping, "field 'rcShopping'");
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
    target.tvRecord = finder.castView(view, R.id.tv_record, "field 'tvRecord'");
    view = finder.findRequiredView(source, R.id.tv_aihuiCoin, "field 'tvAihuiCoin'");
    target.tvAihuiCoin = finder.castView(view, R.id.tv_aihuiCoin, "field 'tvAihuiCoin'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.rcShopping = null;
    target.tvRecord = null;
    target.tvAihuiCoin = null;
    target.srlRefresh = null;
  }
}
