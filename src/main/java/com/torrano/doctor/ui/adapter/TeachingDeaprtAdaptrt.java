/*
 * Shows each second-level department as its name followed by its article count in parentheses,
 * with "(0)" when the count is null.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.QueryArticlesByDepartBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TeachingDeaprtAdaptrt extends CommonAdapter<QueryArticlesByDepartBean.DataBean> {

    public TeachingDeaprtAdaptrt(Context context, int layoutId, List<QueryArticlesByDepartBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, QueryArticlesByDepartBean.DataBean dataBean, int position) {
              // For example, name "X" with count 3 shows as "X(3)".
              if (dataBean.getSourceNumber()!=null){
                  holder.setText(R.id.tv_department, dataBean.getSecondDepartName()+"("+dataBean.getSourceNumber()+")" );
              }else {
                  holder.setText(R.id.tv_department,  dataBean.getSecondDepartName()+"(0)" );
              }

    }
}
