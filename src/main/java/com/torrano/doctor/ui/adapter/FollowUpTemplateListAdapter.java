/*
 * Binds follow-up template list items, putting each template's name into the tv_name text view. It
 * has no click handling or state of its own.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpTemplateBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FollowUpTemplateListAdapter extends CommonAdapter<FollowUpTemplateBean.DataBean>{
    public FollowUpTemplateListAdapter(Context context, int layoutId, List<FollowUpTemplateBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FollowUpTemplateBean.DataBean bean, int position) {
        holder.setText(R.id.tv_name,bean.getName());
    }
}
