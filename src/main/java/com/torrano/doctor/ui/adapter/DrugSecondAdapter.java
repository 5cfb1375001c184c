/*
 * Binds second-level drug category rows, showing each item's value as the row label.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DrugTowBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 二级目录
 */

public class DrugSecondAdapter extends CommonAdapter<DrugTowBean.DataBean> {


    public DrugSecondAdapter(Context context, int layoutId, List<DrugTowBean.DataBean> datas) {
        super(context, layoutId, datas);

    }

    @Override
    protected void convert(ViewHolder holder, DrugTowBean.DataBean dataBean, int i) {
        // Null or empty values write an empty string rather than skipping, so a reused row never
        // keeps another category's label.
        if (!TextUtils.isEmpty(dataBean.getValue())) {
            holder.setText(R.id.tv_name, dataBean.getValue());
        } else {
            holder.setText(R.id.tv_name, "");
        }

    }
}
