/*
 * Binds group-send records into RecyclerView rows through CommonAdapter.convert. Each row stacks
 * recipient avatars into a PileLayout, shows the group-send name, and sums up the latest log entry
 * by its type. The avatar views are inflated anew on each bind and added to the pile, and Glide
 * loads each photo after Util.obsAddMac.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.GroupHairBean;
import com.torrano.doctor.ui.view.PileLayout;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PatientHairAdapter extends CommonAdapter<GroupHairBean.DataBean> {
    Context context;

    public PatientHairAdapter(Context context, int layoutId, List<GroupHairBean.DataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, GroupHairBean.DataBean dataBean, int position) {
        // With recycling turned off, RecyclerView does not reuse this holder for another position,
        // so the avatars added to the pile below stay with the row they were built for.
        holder.setIsRecyclable(false);
        PileLayout pile = (PileLayout) holder.getView(R.id.pile_layout);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (dataBean.getUserInfomationVOS()!=null&&dataBean.getUserInfomationVOS().size() != 0) {
            // At most 19 avatars are added: the loop breaks once i reaches 19, so only indexes 0
            // to 18 are shown.
            for (int i = 0; i < dataBean.getUserInfomationVOS().size(); i++) {
                if (i > 18) {
                    break;
                }
                // Inflated with pile as the parent for its layout params but not attached, then
                // added by addView below. An entry with a null photo still adds a thumbnail, only
                // without a loaded image.
                CircleImageView thumb = (CircleImageView) inflater
                        .inflate(R.layout.item_praise, pile, false);
                if (dataBean.getUserInfomationVOS().get(i).getPhoto() != null) {
                    Glide.with(context)
                            .load(Util.obsAddMac(dataBean.getUserInfomationVOS().get(i).getPhoto()))
                            .into(thumb);
                }
                pile.addView(thumb);
            }
        }
        if (dataBean.getGrouphairName() != null) {
            holder.setText(R.id.tv_name, dataBean.getGrouphairName());
        }
        //[文本][图片][语音][视频]
        if (dataBean.getGrouphairLogVO() != null) {
            // Type "1" shows the text content, or hides tv_remark when the content is null, and
            // types "2" to "5" show a bracketed label. A null type hides tv_remark, and a null log
            // object leaves it untouched.
            if (dataBean.getGrouphairLogVO().getType() != null) {
                if (dataBean.getGrouphairLogVO().getType().equals("1")) {
                    if (dataBean.getGrouphairLogVO().getContent() != null) {
                        holder.setText(R.id.tv_remark, dataBean.getGrouphairLogVO().getContent());
                    } else {
                        holder.setVisible(R.id.tv_remark, false);
                    }
                } else if (dataBean.getGrouphairLogVO().getType().equals("2")) {
                    holder.setText(R.id.tv_remark, "[图文消息]");
                } else if (dataBean.getGrouphairLogVO().getType().equals("3")) {
                    holder.setText(R.id.tv_remark, "[图片]");
                } else if (dataBean.getGrouphairLogVO().getType().equals("4")) {
                    holder.setText(R.id.tv_remark, "[语音]");
                } else if (dataBean.getGrouphairLogVO().getType().equals("5")) {
                    holder.setText(R.id.tv_remark, "[视频]");
                }
            } else {
                holder.setVisible(R.id.tv_remark, false);
            }
        }

    }
}
