/*
 * Renders first-level drug category rows and highlights the selected one. Each item's value is its
 * label and isIs marks the selection, and convert recolours the row from that flag on every bind,
 * so the highlight follows whatever the items currently hold.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DrugOneBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 一级目录
 */
public class DrugFirstAdapter extends CommonAdapter<DrugOneBean.DataBean> {

    /**
     * Kept so convert can resolve colour resources through ContextCompat.
     */
    Context context;
    public DrugFirstAdapter(Context context, int layoutId, List<DrugOneBean.DataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, DrugOneBean.DataBean dataBean, int i) {
        // An item with a null or empty value is skipped entirely, so a reused row keeps the
        // colours and text it had before.
        if (!TextUtils.isEmpty(dataBean.getValue())){
            // Selected rows get the accent text on a grey background, others dark text on white;
            // both branches set both colours because row views are reused.
            if (dataBean.isIs()){
                holder.setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color._19a0f4));
                holder.setBackgroundColor(R.id.rl_drug, ContextCompat.getColor(context, R.color._f5f5f5));
            } else {
                holder.setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color._333333));
                holder.setBackgroundColor(R.id.rl_drug, ContextCompat.getColor(context, R.color.colorWhite));
            }
            holder.setText(R.id.tv_name, dataBean.getValue());
        }
    }

}
