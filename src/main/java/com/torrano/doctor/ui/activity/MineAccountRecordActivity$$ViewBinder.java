/*
 * Attaches six views from the account-record layout to the matching fields of
 * MineAccountRecordActivity, and later detaches them. bind resolves each id against source through
 * the finder and casts the view to its field's type. unbind sets the same six fields back to null,
 * so any activity code that runs after unbinding must check them for null.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineAccountRecordActivity$$ViewBinder<T extends MineAccountRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: if the id is missing from source, the finder fails with the
        // quoted field description rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.<ImageView>castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.rv_record, "field 'rvRecord'");
        target.rvRecord = finder.<RecyclerView>castView(view, R.id.rv_record, "field 'rvRecord'");
        view = finder.findRequiredView(source, R.id.tv_aihuiCoin, "field 'tvAihuiCoin'");
        target.tvAihuiCoin = finder.<TextView>castView(view, R.id.tv_aihuiCoin, "field 'tvAihuiCoin'");
        view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
        target.srlRefresh = finder.<SmartRefreshLayout>castView(view, R.id.srl_refresh, "field 'srlRefresh'");
        view = finder.findRequiredView(source, R.id.tv_get_aihuiCode, "field 'tvGetAihuiCode'");
        target.tvGetAihuiCode = finder.<TextView>castView(view, R.id.tv_get_aihuiCode, "field 'tvGetAihuiCode'");
    }

    @Override
    public void unbind(T target) {
        // Dropping these references means later uses find null; the activity's request callbacks
        // test srlRefresh before touching it.
        target.ivBack = null;
        target.tvTitle = null;
        target.rvRecord = null;
        target.tvAihuiCoin = null;
        target.srlRefresh = null;
        target.tvGetAihuiCode = null;
    }
}
