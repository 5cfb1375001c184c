/*
 * Binds a group member row: name, age, sex, a remark in parentheses and a circular avatar. Each
 * text field is written only when its value is present. The bottom line is made visible once age
 * or sex is non-empty, and nothing in this method hides it again.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.GroupAndUserBean;
import com.torrano.doctor.utils.GlideUtil;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GroupUserAdapter extends CommonAdapter<GroupAndUserBean.getList> {
    Context context;

    public GroupUserAdapter(Context context, int layoutId, List<GroupAndUserBean.getList> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }


    @Override
    protected void convert(ViewHolder holder, GroupAndUserBean.getList getList, int position) {
        //名字
        if (!TextUtils.isEmpty(getList.getUserName()))
            holder.setText(R.id.tv_name, getList.getUserName());
        //年龄
        if (!TextUtils.isEmpty(getList.getAge())) {
            if (!getList.getAge().equals("")) {
                holder.setText(R.id.tv_age, getList.getAge());
            }
            holder.setVisible(R.id.ll_bottom, true);
        }
        //性别
        if (!TextUtils.isEmpty(getList.getSex())) {
            // Sex code "1" shows 男 and "2" shows 女. Any other non-empty code leaves tv_sex
            // unchanged but still reveals ll_bottom.
            if (getList.getSex().equals("1")) {
                holder.setText(R.id.tv_sex, "男");
            } else if (getList.getSex().equals("2")) {
                holder.setText(R.id.tv_sex, "女");
            }
            holder.setVisible(R.id.ll_bottom, true);
        }
        //消息
        if (getList.getRemark() != null) {
            // A remark of "busy" appears as "(busy)". A null remark leaves tv_msg as it was, while
            // an empty one shows "()".
            holder.setText(R.id.tv_msg, "(" + getList.getRemark() + ")");
        }
        //头像
        if (getList.getPhoto() != null && !getList.getPhoto().equals("")) {
            CircleImageView iv_head = holder.getView(R.id.civ_head);
            Glide.with(context)
                    .load(Util.obsAddMac(getList.getPhoto()))
                    .apply(GlideUtil.getRequestOptions())
                    .into(iv_head);
        } else {
            CircleImageView iv_head = holder.getView(R.id.civ_head);
            // Clearing cancels any pending load into this view and drops the image left from a
            // previous bind.
            Glide.with(context).clear(iv_head);
        }
    }
}
