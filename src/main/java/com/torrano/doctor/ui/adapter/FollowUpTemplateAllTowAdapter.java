/*
 * Lists second-level departments, showing each department's name followed by its template count in
 * parentheses.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.QueryArticlesByDepartBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FollowUpTemplateAllTowAdapter extends CommonAdapter<QueryArticlesByDepartBean.DataBean> {

    public FollowUpTemplateAllTowAdapter(Context context, int layoutId, List<QueryArticlesByDepartBean.DataBean> datas) {
        super(context, layoutId, datas);

    }

    @Override
    protected void convert(ViewHolder holder, QueryArticlesByDepartBean.DataBean detail, int position) {
        // A null template count is shown as "(0)", so a department without a count still shows a
        // number after its name.
        if(detail.getTemplateNumber()!=null){
            holder.setText(R.id.tv_department,detail.getSecondDepartName()+"("+detail.getTemplateNumber()+")");
        }else {
            holder.setText(R.id.tv_department,detail.getSecondDepartName()+"(0)");
        }
    }
}
