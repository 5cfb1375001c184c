/*
 * Binds hospital visit records into RecyclerView rows through CommonAdapter.convert. Each row is
 * labeled by visit type and gets its time, hospital, department and doctor texts.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.OutpatientRecordBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OutpatientRecordAdapter extends CommonAdapter<OutpatientRecordBean.DataBean> {

    public OutpatientRecordAdapter(Context context, int layoutId, List<OutpatientRecordBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OutpatientRecordBean.DataBean item, int position) {
        // Type 1 labels the row with the inpatient text and type 2 with the outpatient text; for
        // other values, convert does not write tv_name.
        if (item.getType() == 1) {
            holder.setText(R.id.tv_name, "住院");
        } else if (item.getType() == 2) {
            holder.setText(R.id.tv_name, "门诊");
        }
        if (!TextUtils.isEmpty(item.getHospTime())) {
            holder.setText(R.id.tv_time, item.getHospTime());
        }
        if (!TextUtils.isEmpty(item.getHospName())) {
            holder.setText(R.id.tv_hospital, item.getHospName());
        }
        // The department name goes into the view named tv_doctor_name, and the doctor name into
        // tv_doctor.
        if (!TextUtils.isEmpty(item.getDepartNm())) {
            holder.setText(R.id.tv_doctor_name, item.getDepartNm());
        }
        if (!TextUtils.isEmpty(item.getDoctorNm())) {
            holder.setText(R.id.tv_doctor, item.getDoctorNm());
        }
    }

}
