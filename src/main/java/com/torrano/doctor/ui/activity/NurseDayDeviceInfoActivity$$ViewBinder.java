/*
 * Attaches four views of the bed-data screen to fields of NurseDayDeviceInfoActivity and clears
 * them again. bind looks up each id in source as a required view and casts it to the field's type;
 * unbind nulls the same fields.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.MaxRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NurseDayDeviceInfoActivity$$ViewBinder<T extends NurseDayDeviceInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_nurse_day_device, "field 'rvNurseDayDevice'");
        target.rvNurseDayDevice = finder.<MaxRecyclerView>castView(view, R.id.rv_nurse_day_device, "field 'rvNurseDayDevice'");
        view = finder.findRequiredView(source, R.id.tv_hospital_name, "field 'tvHospitalName'");
        target.tvHospitalName = finder.<TextView>castView(view, R.id.tv_hospital_name, "field 'tvHospitalName'");
        view = finder.findRequiredView(source, R.id.tv_ratio, "field 'tvRatio'");
        target.tvRatio = finder.<TextView>castView(view, R.id.tv_ratio, "field 'tvRatio'");
        // The layout id sl_refresh is bound to the field srlRefresh; the two names differ, so a
        // rename must keep both in step.
        view = finder.findRequiredView(source, R.id.sl_refresh, "field 'srlRefresh'");
        target.srlRefresh = finder.<SmartRefreshLayout>castView(view, R.id.sl_refresh, "field 'srlRefresh'");
    }

    @Override
    public void unbind(T target) {
        // After this, srlRefresh is null, which the activity's request callbacks check before
        // using it.
        target.rvNurseDayDevice = null;
        target.tvHospitalName = null;
        target.tvRatio = null;
        target.srlRefresh = null;
    }
}
