/*
 * Binds one member row of a group's nested list: a selection icon from isIs(), the name, age, a
 * sex label, a remark, and a circular photo loaded with Glide. It keeps no state beyond the
 * context used by Glide. The selection flags are changed by the outer group adapter, and rows show
 * them when that adapter calls notifyDataSetChanged.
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

public class PatientsHairUserAdapter extends CommonAdapter<GroupHairNewBean.getList> {
    Context context;
    public PatientsHairUserAdapter(Context context , int layoutId, List<GroupHairNewBean.getList> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder,  GroupHairNewBean.getList list, int pos) {
        ImageView ivPatient = holder.getView(R.id.iv_patient);
        // ic_group_hair_up marks a selected member and ic_group_hair_down an unselected one, the
        // same icons the group header uses.
        if (list.isIs()){
            ivPatient.setImageResource(R.mipmap.ic_group_hair_up);
        }else{
            ivPatient.setImageResource(R.mipmap.ic_group_hair_down);
        }
        holder.setText(R.id.tv_name,list.getUserName());

        // A null or empty age clears tv_age.
        if (list.getAge() != null && !list.getAge().equals("")){
            holder.setText(R.id.tv_age,list.getAge());
        }else{
            holder.setText(R.id.tv_age,"");
        }
        if(list.getSex() != null){
            // Only "1" and "2" set the sex text. Null or any other value clears tv_sex.
            if (list.getSex().equals("1")){
                holder.setText(R.id.tv_sex,"男");
            }else if (list.getSex().equals("2")){
                holder.setText(R.id.tv_sex,"女");
            }else{
                holder.setText(R.id.tv_sex,"");
            }
        }else{
            holder.setText(R.id.tv_sex,"");
        }
        // A null remark skips setting tv_msg.
        if(list.getRemark() != null){
            holder.setText(R.id.tv_msg, list.getRemark());
        }
        // A null or empty photo skips the load and leaves civ_head as it is. Otherwise the path
        // goes through Util.obsAddMac before Glide loads it with the shared request options.
        if(list.getPhoto() != null && !list.getPhoto().equals("")){
            CircleImageView civHead = holder.getView(R.id.civ_head);
            Glide.with(context)
                    .load(Util.obsAddMac(list.getPhoto()))
                    .apply(GlideUtil.getRequestOptions())
                    .into(civHead);
        }
    }
}
