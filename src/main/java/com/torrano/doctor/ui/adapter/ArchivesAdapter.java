/*
 * Binds hospital stay records to rows, showing the hospital name and one line that holds the stay
 * time and the diagnosed disease.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.ArchivesBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 档案的适配器
 */
public class ArchivesAdapter extends CommonAdapter<ArchivesBean.HospitalRecord> {

    public ArchivesAdapter(Context context, int layoutId, List<ArchivesBean.HospitalRecord> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ArchivesBean.HospitalRecord bean, int position) {
        // A null hospital name clears the view's current text.
        if (bean.getHospName() != null)
            holder.setText(R.id.tv_hospital, bean.getHospName());
        else
            holder.setText(R.id.tv_hospital, "");

        // A null time or disease becomes an empty string so the line still builds; with no time
        // and the disease "flu" it reads "住院时间：，诊断疾病：flu".
        String hospTime = "";
        if (bean.getHospTime() != null)
            hospTime = bean.getHospTime();

        String diseaseDesc = "";
        if (bean.getDisease() != null)
            diseaseDesc = bean.getDisease();

        // Both parts go into a single text view, so both labels show even when their values are
        // empty.
        holder.setText(R.id.tv_record, "住院时间：" + hospTime + "，诊断疾病：" + diseaseDesc);
    }
}
