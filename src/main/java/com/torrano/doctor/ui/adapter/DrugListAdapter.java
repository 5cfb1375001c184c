/*
 * Fills drug list rows with the common name, remaining stock, price, packing, manufacturer and a
 * prescription-drug icon. Each field is written in both its present and absent case, so a reused
 * row never shows another drug's values.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DrugListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 药品列表
 */
public class DrugListAdapter extends CommonAdapter<DrugListBean.DataBean> {
    public DrugListAdapter(Context context, int layoutId, List<DrugListBean.DataBean> datas) {
        super(context, layoutId, datas);
    }


    @Override
    protected void convert(ViewHolder holder, DrugListBean.DataBean dataBean, int i) {
        // TextUtils.isEmpty treats null and "" alike, so either one clears the name.
        if (!TextUtils.isEmpty(dataBean.getCommonName())) {
            holder.setText(R.id.tv_name, dataBean.getCommonName());//通用名
        } else {
            holder.setText(R.id.tv_name, "");
        }
        //剩余数量
        if (!TextUtils.isEmpty(dataBean.getStock())) {
            // Stock is shown behind a label, e.g. a stock of "12" displays as 剩余:12.
            holder.setText(R.id.tv_stock_num, "剩余:" + dataBean.getStock());
        } else {
            holder.setText(R.id.tv_stock_num, "");
        }
        //价格
        if (dataBean.getPrice() != 0) {
            // A price of exactly zero hides both the amount and tv_medicine_money_no, so an
            // unpriced drug shows no price at all; otherwise 12.5 displays as "12.5".
            holder.setText(R.id.tv_medicine_money, dataBean.getPrice() + "");
            holder.setVisible(R.id.tv_medicine_money_no, true);
            holder.setVisible(R.id.tv_medicine_money, true);
        } else {
            holder.setVisible(R.id.tv_medicine_money_no, false);
            holder.setVisible(R.id.tv_medicine_money, false);
        }
        //包装（规格）
        if (!TextUtils.isEmpty(dataBean.getPacking())) {
            holder.setText(R.id.tv_format, "包装（规格）：" + dataBean.getPacking() + "");
        } else {
            // With no packing value the label still shows on its own, keeping the row layout the
            // same.
            holder.setText(R.id.tv_format, "包装（规格）：");
        }
        //厂家
        if (!TextUtils.isEmpty(dataBean.getProduction())) {
            holder.setText(R.id.tv_factory, "厂家：" + dataBean.getProduction() + "");
        } else {
            // The manufacturer line follows the same rule: the label stays and only the value is
            // dropped.
            holder.setText(R.id.tv_factory, "厂家：");
        }
        //判断是否是处方药
        if (!TextUtils.isEmpty(dataBean.getRecipe())) {
            // Only the exact text 处方药 shows the icon. An empty recipe hides the icon.
            if (dataBean.getRecipe().equals("处方药")) {
                holder.setVisible(R.id.img_logo_icon, true);
            } else {
                holder.setVisible(R.id.img_logo_icon, false);
            }
        } else {
            holder.setVisible(R.id.img_logo_icon, false);
        }

    }
}
