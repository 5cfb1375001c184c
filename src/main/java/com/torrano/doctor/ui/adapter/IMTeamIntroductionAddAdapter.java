/*
 * Binds doctor entries offered for adding to a team into RecyclerView rows through
 * CommonAdapter.convert. Each row gets name, position, hospital and remark texts, a Glide-loaded
 * round avatar, and a tv_del button whose look depends on whether the doctor already exists in the
 * team. The button's text, background and text color are all set on every bind, so the two states
 * never mix in a reused row.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.IMTeamAddBean;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class IMTeamIntroductionAddAdapter extends CommonAdapter<IMTeamAddBean.DataBean> {
    Context context;

    public IMTeamIntroductionAddAdapter(Context context, int layoutId, List<IMTeamAddBean.DataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, IMTeamAddBean.DataBean listBean, int position) {
        // Each text and the avatar is set from its field when non-empty; an empty field
        // clears the view so a recycled row shows no earlier content.
        if (!TextUtils.isEmpty(listBean.getDoctorName())) {
            holder.setText(R.id.tv_name, listBean.getDoctorName());
        } else {
            holder.setText(R.id.tv_name, "");
        }
        if (!TextUtils.isEmpty(listBean.getPosition())) {
            holder.setText(R.id.tv_position, listBean.getPosition());
        } else {
            holder.setText(R.id.tv_position, "");
        }
        if (!TextUtils.isEmpty(listBean.getHospitalName())) {
            holder.setText(R.id.tv_hospital, listBean.getHospitalName());
        } else {
            holder.setText(R.id.tv_hospital, "");
        }
        if (!TextUtils.isEmpty(listBean.getRemark())) {
            holder.setText(R.id.tv_good_at, listBean.getRemark());
        } else {
            holder.setText(R.id.tv_good_at, "");
        }
        // The icon path is passed through Util.obsAddMac before Glide loads it into the civ_head
        // view.
        if (!TextUtils.isEmpty(listBean.getDoctorIcon())) {
            CircleImageView imageView = holder.getView(R.id.civ_head);
            Glide.with(context)
                    .load(Util.obsAddMac(listBean.getDoctorIcon()))
                    .into(imageView);
        } else {
            // Loading a null model still starts a new Glide request for this view, which replaces
            // whatever request or image an earlier item left there.
            CircleImageView imageView = holder.getView(R.id.civ_head);
            Glide.with(context)
                    .load((String) null)
                    .into(imageView);
        }
        // Exist is compared as the string "1" with the literal first, so a null value counts as
        // not added. "1" gives a plain white background with gray text "已添加"; any other value
        // gives the filled button drawable with white text "添加".
        if ("1".equals(listBean.getExist())) {
            holder.setBackgroundRes(R.id.tv_del, R.color.colorWhite);
            holder.setText(R.id.tv_del, "已添加");
            holder.setTextColor(R.id.tv_del, Color.parseColor("#666666"));
        } else {
            holder.setBackgroundRes(R.id.tv_del, R.drawable.btn_put_forward_1);
            holder.setText(R.id.tv_del, "添加");
            holder.setTextColor(R.id.tv_del, Color.parseColor("#ffffff"));
        }
    }
}
