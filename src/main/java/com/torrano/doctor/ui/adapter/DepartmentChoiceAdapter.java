/*
 * Binds department choices to rows, coloring each name from the getIs flag and showing it from
 * getDepartNm.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DepartmentChoiceBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 科室选择适配器
 */
public class DepartmentChoiceAdapter extends CommonAdapter<DepartmentChoiceBean.DataBean> {

    /**
     * Needed to resolve color resources through ContextCompat.
     */
    Context context;

    public DepartmentChoiceAdapter(Context context, int layoutId, List<DepartmentChoiceBean.DataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, DepartmentChoiceBean.DataBean bean, int position) {
        // A true flag picks the _19a0f4 color and false picks _333333; both branches write a
        // color, so a reused row drops the color from its earlier item.
        if (bean.getIs()) {
            holder.setTextColor(R.id.tv_department, ContextCompat.getColor(context, R.color._19a0f4));
        } else {
            holder.setTextColor(R.id.tv_department, ContextCompat.getColor(context, R.color._333333));
        }

        if (bean.getDepartNm() != null)
            holder.setText(R.id.tv_department, bean.getDepartNm());
    }
}
