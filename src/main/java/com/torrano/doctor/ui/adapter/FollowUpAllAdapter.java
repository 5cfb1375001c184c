/*
 * Lists all follow-up plans, one row each with a name, start time and status label. Status "1"
 * shows in progress in amber, "2" ended and "3" terminated in dark grey, and any other code blanks
 * the label.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.graphics.Color;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpAllBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 查询全部随访
 */
public class FollowUpAllAdapter extends CommonAdapter<FollowUpAllBean.DataBean> {


    public FollowUpAllAdapter(Context context, int layoutId, List<FollowUpAllBean.DataBean> datas) {
        super(context,layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FollowUpAllBean.DataBean dataBean, int i) {


        // A null name or start time is skipped rather than cleared.
        if (dataBean.getName() != null)
            holder.setText(R.id.tv_title, dataBean.getName());
        if (dataBean.getStartTime() != null)
            holder.setText(R.id.tv_time, dataBean.getStartTime());

        // A null status leaves the label and its colour as the reused row had them.
        if (dataBean.getStatus() != null){
            //1：进行中，2：已结束，3：已终止
            if (dataBean.getStatus().equals("1")){
                holder.setTextColor(R.id.tv_type,Color.parseColor("#f9b24c"));
                holder.setText(R.id.tv_type,"进行中");
            }else if (dataBean.getStatus().equals("2")){
                holder.setTextColor(R.id.tv_type,Color.parseColor("#333333"));
                holder.setText(R.id.tv_type,"已结束");
            }else if (dataBean.getStatus().equals("3")){
                holder.setTextColor(R.id.tv_type, Color.parseColor("#333333"));
                holder.setText(R.id.tv_type,"已终止");
            }else {
                // Unknown codes clear the text but keep the previous text colour.
                holder.setText(R.id.tv_type,"");
            }
        }
    }
}
