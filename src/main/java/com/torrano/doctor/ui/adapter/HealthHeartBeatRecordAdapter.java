/*
 * Shows one heart-rate record per row: a single value or a range in 次/分, plus its creation time.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.HealthHeartBeatRecordBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HealthHeartBeatRecordAdapter extends CommonAdapter<HealthHeartBeatRecordBean.DataBean.HeartRateBean> {


    public HealthHeartBeatRecordAdapter(Context context, int layoutId, List<HealthHeartBeatRecordBean.DataBean.HeartRateBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HealthHeartBeatRecordBean.DataBean.HeartRateBean heartRateBean, int position) {
        // With max empty and a min of 60, the row shows "60次/分". With a max of 80, it shows
        // "60~80次/分".
        if (TextUtils.isEmpty(heartRateBean.getMaxHeartRate()))
            holder.setText(R.id.tv_temp_value, heartRateBean.getMinHeartRate() + "次/分");
        else
            holder.setText(R.id.tv_temp_value, heartRateBean.getMinHeartRate() + "~" + heartRateBean.getMaxHeartRate() + "次/分");

        // Every hyphen in the creation time becomes a slash. A null createTime throws
        // NullPointerException.
        holder.setText(R.id.tv_day_time, heartRateBean.getCreateTime().replace("-", "/"));
    }
}
