/*
 * Shows one temperature record per row: a single value or a range in ℃, plus its creation time
 * with slashes.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.HealthTempRecordBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HealthTempRecordAdapter extends CommonAdapter<HealthTempRecordBean.DataBean.TemperatureBean> {


    public HealthTempRecordAdapter(Context context, int layoutId, List<HealthTempRecordBean.DataBean.TemperatureBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HealthTempRecordBean.DataBean.TemperatureBean temperatureBean, int position) {
        // With max empty and a min of 36.5, the row shows "36.5℃". With a max of 37.2, it shows
        // "36.5~37.2℃".
        if (TextUtils.isEmpty(temperatureBean.getMaxTemperature()))
            holder.setText(R.id.tv_temp_value, temperatureBean.getMinTemperature() + "℃");
        else
            holder.setText(R.id.tv_temp_value, temperatureBean.getMinTemperature() + "~" + temperatureBean.getMaxTemperature() + "℃");

        // Each hyphen in the creation time becomes a slash. createTime must be non-null.
        holder.setText(R.id.tv_day_time, temperatureBean.getCreateTime().replace("-", "/"));
    }
}
