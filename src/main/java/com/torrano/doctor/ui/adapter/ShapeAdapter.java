/*
 * Shows one health-record entry per row. A type code from "0" to "3" selects one of four fixed
 * measurement labels. The entry's third value and its creation time are shown as stored, and empty
 * text replaces nulls.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.RecordDetailsBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShapeAdapter extends CommonAdapter<RecordDetailsBean.DataBean> {

    public ShapeAdapter(Context context, int layoutId, List<RecordDetailsBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RecordDetailsBean.DataBean dataBean, int position) {

        // A null type, or a code outside "0" to "3", sets no label.
        if (dataBean.getType() != null) {
            if (dataBean.getType().equals("0")) {
                holder.setText(R.id.tv_type, "体型（身高，体重）");
            }else if (dataBean.getType().equals("1")){
                holder.setText(R.id.tv_type, "血压");
            }else if (dataBean.getType().equals("2")){
                holder.setText(R.id.tv_type, "血糖");
            }else if (dataBean.getType().equals("3")){
                holder.setText(R.id.tv_type, "血脂");
            }

        }
        // A null value clears the view so it does not keep text from a reused row.
        if (dataBean.getValueThree()!=null){
            holder.setText(R.id.tv_value_three, dataBean.getValueThree());
        }else {
            holder.setText(R.id.tv_value_three, "");
        }
        if(dataBean.getCreateTime()!=null){
            // The creation time is displayed as the stored string, with no reformatting.
            holder.setText(R.id.tv_value_three_time, dataBean.getCreateTime());
        }else {
            holder.setText(R.id.tv_value_three_time, "");
        }
    }
}
