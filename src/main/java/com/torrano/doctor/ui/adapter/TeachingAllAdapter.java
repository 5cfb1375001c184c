/*
 * Binds the first-level department list with one visual state per item. Items whose flag is set
 * get blue text on a light gray background. All others get dark text on white. The department name
 * is always set.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.TeachingBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TeachingAllAdapter extends CommonAdapter<TeachingBean.DataBean> {
    /**
     * Kept for ContextCompat color lookups in convert.
     */
    Context context;


    public TeachingAllAdapter(Context context, int layoutId, List<TeachingBean.DataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, TeachingBean.DataBean dataBean, int position) {

        // Both branches set both colors because recycled rows would otherwise keep the previous
        // item's highlight.
        if (dataBean.getIs()) {
            holder.setTextColor(R.id.tv_department, ContextCompat.getColor(context, R.color._19a0f4));
            holder.setBackgroundColor(R.id.rl_department, ContextCompat.getColor(context, R.color._f5f5f5));
        } else {
            holder.setTextColor(R.id.tv_department, ContextCompat.getColor(context, R.color._333333));
            holder.setBackgroundColor(R.id.rl_department, ContextCompat.getColor(context, R.color.white));
        }
        holder.setText(R.id.tv_department, dataBean.getFirstDepartName());
    }

}
