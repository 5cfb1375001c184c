/*
 * Shows one temperature reading per row: the temperature followed by ℃, and its time string
 * unchanged, with no range and no reformatting.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.HealthTempRecordDayBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HealthTempRecordDayAdapter extends CommonAdapter<HealthTempRecordDayBean.DataBean.TemperatureBean> {


    public HealthTempRecordDayAdapter(Context context, int layoutId, List<HealthTempRecordDayBean.DataBean.TemperatureBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HealthTempRecordDayBean.DataBean.TemperatureBean temperatureBean, int position) {
        holder.setText(R.id.tv_temp_value, temperatureBean.getTemperature() + "℃");
        holder.setText(R.id.tv_day_time, temperatureBean.getTime());
    }
}
