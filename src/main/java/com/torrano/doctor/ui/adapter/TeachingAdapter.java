/*
 * Binds an article row: source type, title, and read count with a fixed suffix. A null count shows
 * as 0.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.SecondDepartIdBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TeachingAdapter extends CommonAdapter<SecondDepartIdBean.DataBean> {

    public TeachingAdapter(Context context, int layoutId, List<SecondDepartIdBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SecondDepartIdBean.DataBean dataBean, int position) {

        // A null source type or title skips setting that view.
        if (dataBean.getSourceType() != null) {
            holder.setText(R.id.tv_type, dataBean.getSourceType());
        }
        if (dataBean.getTitle() != null) {
            holder.setText(R.id.tv_title, dataBean.getTitle());
        }

        if (dataBean.getClickNum()!=null){
            // For example, a click count of 12 shows as "12" followed by a space and the suffix.
            holder.setText(R.id.tv_num,dataBean.getClickNum()+" 阅读量");
        }else {
            holder.setText(R.id.tv_num,"0"+" 阅读量");
        }
    }
}
