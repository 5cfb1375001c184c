/*
 * Shows one heart-rate reading per row: the rate followed by 次/分, and its time string exactly as
 * given. Unlike the record adapter, no range is built and the time is not reformatted.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.HealthHeartBeatRecordDayBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HealthHeartBeatRecordDayAdapter extends CommonAdapter<HealthHeartBeatRecordDayBean.DataBean.HeartRateBean> {


    public HealthHeartBeatRecordDayAdapter(Context context, int layoutId, List<HealthHeartBeatRecordDayBean.DataBean.HeartRateBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HealthHeartBeatRecordDayBean.DataBean.HeartRateBean heartBeatRecordDayBean, int position) {
        holder.setText(R.id.tv_temp_value, heartBeatRecordDayBean.getHeartRate() + "次/分");
        holder.setText(R.id.tv_day_time, heartBeatRecordDayBean.getTime());
    }
}
