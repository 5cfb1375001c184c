/*
 * Lists the content entries of one follow-up visit and lets each one be deleted. The adapter keeps
 * its own reference to the list passed in, and the delete handler removes from it and calls
 * notifyDataSetChanged. FollowUpDetailsAdapter builds one of these for each visit row.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.view.View;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 随访内容列表
 */
public class FollowUpAdapter extends CommonAdapter<FollowUpBean.Contents> {
    /**
     * Reference to the constructor's list; the delete handler removes entries from it.
     */
    List<FollowUpBean.Contents> datas;
    public FollowUpAdapter(Context context, int layoutId, List<FollowUpBean.Contents> datas) {
        super(context, layoutId, datas);
        this.datas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, FollowUpBean.Contents contents, int i) {

        if (contents.getContent() != null){
            //类型 2 前面带上来源类型
            if (contents.getType()!= null){
                // Type "1" shows the plain content, and type "2" prefixes the source type in
                // brackets, e.g. source type A with content B gives "[A] B". Other types leave the
                // text unset.
                if (contents.getType().equals("1")){
                    holder.setText(R.id.tv_name, contents.getContent());
                }else if (contents.getType().equals("2")){
                    holder.setText(R.id.tv_name, "[" + contents.getSourceType() + "] " + contents.getContent());
                }

            }
            // The delete listener is attached only when the content is non-null; it removes the
            // entry at the bind position i and redraws the whole list.
            holder.getView(R.id.rl_del).setOnClickListener(new View.OnClickListener() {//删除该条内容
                @Override
                public void onClick(View v) {
                    datas.remove(i);
                    notifyDataSetChanged();
                }
            });
        }


    }
}
