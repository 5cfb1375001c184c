/*
 * Lists the content entries of a follow-up template, with a delete button on each row. It mirrors
 * FollowUpAdapter over template contents, but the delete listener is set on every row whether or
 * not the content is present.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.view.View;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpTemplateDetailsBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 随访模板内容列表
 */
public class FollowUpContentsAdapter extends CommonAdapter<FollowUpTemplateDetailsBean.Contents> {
    List<FollowUpTemplateDetailsBean.Contents> datas;
    public FollowUpContentsAdapter(Context context, int layoutId, List<FollowUpTemplateDetailsBean.Contents> datas) {
        super(context, layoutId, datas);
        this.datas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, FollowUpTemplateDetailsBean.Contents contents, int i) {
        // Keeps this holder out of the recycle pool, so its view is not rebound to another
        // position.
        holder.setIsRecyclable(false);
        // Whenever the content is non-null, getType must be non-null too, because equals is called
        // on it directly.
        if (contents.getContent() != null){
            //类型 2 前面带上来源类型
            if (contents.getType().equals("1")){
                holder.setText(R.id.tv_name,contents.getContent());
            }else if (contents.getType().equals("2")){
                holder.setText(R.id.tv_name, "[" + contents.getSourceType() + "] " + contents.getContent());
            }

        }
        holder.getView(R.id.rl_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the bind position i and redraws the whole list.
                datas.remove(i);
                notifyDataSetChanged();
            }
        });
    }
}
