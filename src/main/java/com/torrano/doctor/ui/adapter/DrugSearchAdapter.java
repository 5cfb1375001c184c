/*
 * Shows drug search results, one row per match, as the common name followed by a count in
 * parentheses; for example, the name Aspirin with num 3 displays "Aspirin( 3 )".
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DrugSearchBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 搜索列表
 */

public class DrugSearchAdapter extends CommonAdapter<DrugSearchBean.DataBean> {


    public DrugSearchAdapter(Context context, int layoutId, List<DrugSearchBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, DrugSearchBean.DataBean dataBean, int i) {
        // Items without a common name leave the row text untouched.
        if (!TextUtils.isEmpty(dataBean.getCommonName())) {
            holder.setText(R.id.tv_name, dataBean.getCommonName() + "( " + dataBean.getNum() + " )");
        }
    }
}
