/*
 * Binds each second-level department entry to one row by writing its name into tv_department; the
 * CommonAdapter base supplies the context, row layout and list, and calls convert once per bound
 * row.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DepartmentChoiceBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 选择科室
 */
public class DepartmentChoiceByAdapter extends CommonAdapter<DepartmentChoiceBean.aihuiSecondDepartmentVOS> {

    public DepartmentChoiceByAdapter(Context context, int layoutId, List<DepartmentChoiceBean.aihuiSecondDepartmentVOS> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, DepartmentChoiceBean.aihuiSecondDepartmentVOS aihuiSecondDepartmentVOS, int i) {
        // A null name writes nothing, so a reused row keeps whatever department text it showed
        // before.
        if (aihuiSecondDepartmentVOS.getSecondDepartNm()!= null)
            holder.setText(R.id.tv_department, aihuiSecondDepartmentVOS.getSecondDepartNm());

    }

}
