/*
 * Lists ECG records, showing valueOne followed by 次/分 and the auto time unchanged. Each row uses
 * the same view ids as the heart-rate record rows.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.HealthHeartEcgRecordBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HealthHeartEcgRecordAdapter extends CommonAdapter<HealthHeartEcgRecordBean.DataBean> {


    public HealthHeartEcgRecordAdapter(Context context, int layoutId, List<HealthHeartEcgRecordBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HealthHeartEcgRecordBean.DataBean heartEcgRecordBean, int position) {
        holder.setText(R.id.tv_temp_value, heartEcgRecordBean.getValueOne() + "次/分");
        holder.setText(R.id.tv_day_time, heartEcgRecordBean.getAutoTime());
    }
}
