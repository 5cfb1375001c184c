/*
 * Shows each doctor service as a row with the same fixed type label, the service length in days
 * and the price in yuan.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.QueryServiceByDoctorBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ServiceByDoctorAdapter extends CommonAdapter<QueryServiceByDoctorBean.DataBean> {

    public ServiceByDoctorAdapter(Context context, int layoutId, List<QueryServiceByDoctorBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, QueryServiceByDoctorBean.DataBean dataBean, int position) {
        // The type label is constant for every row and does not come from the data.
        holder.setText(R.id.tv_type, "图文咨询");
        // The day count is concatenated as-is, so a serviceTime of 7 reads as the label, then "7",
        // then the day suffix.
        holder.setText(R.id.tv_service_by_doctor, "图文服务：" + dataBean.getServiceTime() + "天");
        holder.setText(R.id.tv_service_money, dataBean.getServiceMoney() + "元");
    }

}
