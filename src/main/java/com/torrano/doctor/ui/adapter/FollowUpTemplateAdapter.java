/*
 * Lists follow-up templates by name: each FollowUpTemplateBean.DataBean row sets only tv_name and
 * keeps no listeners or state of its own, so item clicks go through the base adapter's listener.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpTemplateBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FollowUpTemplateAdapter extends CommonAdapter<FollowUpTemplateBean.DataBean> {

    public FollowUpTemplateAdapter(Context context, int layoutId, List<FollowUpTemplateBean.DataBean> datas) {
        super(context, layoutId, datas);

    }

    @Override
    protected void convert(ViewHolder holder, FollowUpTemplateBean.DataBean detail, int position) {
        holder.setText(R.id.tv_name,detail.getName());
    }
}
