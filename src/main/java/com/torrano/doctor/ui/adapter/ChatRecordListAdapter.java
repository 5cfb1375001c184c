/*
 * Binds chat record entries to rows, showing only each entry's creation time.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.ChatRecordListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 聊天相关消息适配器
 */
public class ChatRecordListAdapter extends CommonAdapter<ChatRecordListBean.DataBean> {

    public ChatRecordListAdapter(Context context, int layoutId, List<ChatRecordListBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ChatRecordListBean.DataBean bean, int position) {
            // The time string goes in as returned; no other field of the bean is shown.
            holder.setText(R.id.tv_time, bean.getCreateTime());
    }

}
