/*
 * Lists first-level departments, showing each department's name and marking the entries whose
 * getIs() is true with blue text on a grey background.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.TeachingBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FollowUpTemplateAllAdapter extends CommonAdapter<TeachingBean.DataBean> {
    Context context;
    public FollowUpTemplateAllAdapter(Context context, int layoutId, List<TeachingBean.DataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, TeachingBean.DataBean detail, int position) {
        // Both branches set the text and background colours, so a reused row never keeps another
        // row's highlight.
        if(detail.getIs()){
            holder.setTextColor(R.id.tv_department, ContextCompat.getColor(context,R.color._19a0f4));
            holder.setBackgroundColor(R.id.rl_department,ContextCompat.getColor(context,R.color._f5f5f5));
        }else {
            holder.setTextColor(R.id.tv_department, ContextCompat.getColor(context,R.color._333333));
            holder.setBackgroundColor(R.id.rl_department,ContextCompat.getColor(context,R.color.colorWhite));
        }
        holder.setText(R.id.tv_department,detail.getFirstDepartName());
    }
}
