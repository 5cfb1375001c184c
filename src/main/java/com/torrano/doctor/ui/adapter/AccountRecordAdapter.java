/*
 * Binds coin flow records to list rows, writing remark, creation time and a signed amount on each
 * bind so reused rows hold nothing stale.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.NurseCoinFlowBran;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 金币流水适配器
 */
public class AccountRecordAdapter extends CommonAdapter<NurseCoinFlowBran.DataBean> {


    public AccountRecordAdapter(Context context, int layoutId, List<NurseCoinFlowBran.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NurseCoinFlowBran.DataBean bean, int position) {
        // An empty or null remark writes an empty string, so a reused row never keeps the remark
        // of an earlier record.
        String remark = "";
        if (!TextUtils.isEmpty(bean.getRemark())) {
            holder.setText(R.id.tv_remark, bean.getRemark());
        } else {
            holder.setText(R.id.tv_remark, remark);
        }

        String createTime = "";
        if (!TextUtils.isEmpty(bean.getCreateTime())) {
            holder.setText(R.id.tv_create_time, bean.getCreateTime());
        } else {
            holder.setText(R.id.tv_create_time, createTime);
        }

        // Zero and positive amounts get a plus prefix, so 5 shows as "+ 5" and 0 as "+ 0"; a
        // negative already carries its minus sign, so -3 shows as " -3".
        if (bean.getAmount() >= 0) {
            holder.setText(R.id.tv_amount, "+ "+bean.getAmount());
        } else {
            holder.setText(R.id.tv_amount, " "+bean.getAmount());
        }
    }
}
