/*
 * Shows each diagnosis search result as its name followed by its ICD id in parentheses. setNewData
 * replaces the contents of the constructor's list in place and then refreshes the view.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DiagnosisBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchDiagnosisResultAdapter extends CommonAdapter<DiagnosisBean> {
    private List<DiagnosisBean> mDatas;
    public SearchDiagnosisResultAdapter(Context context, int layoutId, List<DiagnosisBean> datas) {
        super(context, layoutId, datas);
        this.mDatas=datas;
    }
    /**
     * The parameter shadows the field: this.mDatas is the adapter's list, and mDatas is the new
     * data copied into it.
     */
    public void setNewData(List<DiagnosisBean> mDatas) {
        if (this.mDatas != null) {
            this.mDatas.clear();
            this.mDatas.addAll(mDatas);
            notifyDataSetChanged();
        }
    }
    @Override
    protected void convert(ViewHolder holder, DiagnosisBean diagnosisBean, int position) {
        // For example, name "X" with id "A01" shows as "X(A01)".
        holder.setText(R.id.tv,diagnosisBean.getIcdName()+"("+diagnosisBean.getIcdId()+")");
    }
}
