/*
 * Binds a user row with a name, a circular avatar, and an up or down icon chosen from the row's
 * boolean flag. A non-empty photo path goes through Util.obsAddMac before Glide loads it with the
 * shared GlideUtil request options.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.GroupHairNewBean;
import com.torrano.doctor.utils.GlideUtil;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GroupHairUserAdapter extends CommonAdapter<GroupHairNewBean.getList> {

    Context context;

    public GroupHairUserAdapter(Context context, int layoutId, List<GroupHairNewBean.getList> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, GroupHairNewBean.getList getList, int position) {
        ImageView iv_patient = holder.getView(R.id.iv_patient);
        // isIs() true shows ic_group_hair_up and false shows ic_group_hair_down. Both branches set
        // the image, so a rebound row never keeps the previous icon.
        if (getList.isIs()) {
            iv_patient.setImageResource(R.mipmap.ic_group_hair_up);
        } else {
            iv_patient.setImageResource(R.mipmap.ic_group_hair_down);
        }
        //名字
        holder.setText(R.id.tv_name, getList.getUserName());
        //头像
        CircleImageView iv_head = holder.getView(R.id.civ_head);
        // The null check comes first so equals is never called on null; null and empty paths both
        // fall to the branch that clears the avatar.
        if (getList.getPhoto() != null && !getList.getPhoto().equals("")) {
            Glide.with(context)
                    .load(Util.obsAddMac(getList.getPhoto()))
                    .apply(GlideUtil.getRequestOptions())
                    .into(iv_head);
        } else {
            // A null or empty photo loads no address, which clears the avatar.
            Glide.with(context)
                    .load((String) null)
                    .apply(GlideUtil.getRequestOptions())
                    .into(iv_head);
        }
    }
}
