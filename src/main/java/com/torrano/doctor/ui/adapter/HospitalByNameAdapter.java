/*
 * Lists hospital entries. The constructor flag, fixed for the adapter's life, decides which name
 * field every row shows.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.HospitalByNameBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HospitalByNameAdapter extends CommonAdapter<HospitalByNameBean.DataBean> {
    private boolean flag;
    public HospitalByNameAdapter(Context context, int layoutId, List<HospitalByNameBean.DataBean> datas, boolean flag) {
        super(context, layoutId, datas);
        this.flag = flag;
    }

    @Override
    protected void convert(ViewHolder holder, HospitalByNameBean.DataBean departmentBean, int position) {
        // true shows getName() and false shows getOperationName(), both in the same
        // tv_hospital_name view.
        if(flag) {
            holder.setText(R.id.tv_hospital_name, departmentBean.getName());
        }else{
            holder.setText(R.id.tv_hospital_name, departmentBean.getOperationName());
        }
    }
}
