/*
 * Shows each grouping's name in tv_grouping, one row per item of the list given to the
 * constructor.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.AddGroupingBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GroupingAdapter extends CommonAdapter<AddGroupingBean.DataBean> {

    public GroupingAdapter(Context context, int layoutId, List<AddGroupingBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AddGroupingBean.DataBean dataBean, int position) {
        holder.setText(R.id.tv_grouping, dataBean.getName());
    }
}
