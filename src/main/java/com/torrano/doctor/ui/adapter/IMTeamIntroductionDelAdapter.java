/*
 * Binds doctor entries of a team member removal list into RecyclerView rows through
 * CommonAdapter.convert. Name, position, hospital and remark texts come from the entry, and the is
 * flag chooses between the age-and-sex name form and the detail fields. The avatar is loaded with
 * Glide from the icon path after Util.obsAddMac, and only when that path is non-empty.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.IMTeamDelBean;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class IMTeamIntroductionDelAdapter extends CommonAdapter<IMTeamDelBean.DoctorBean> {
    Context context;

    public IMTeamIntroductionDelAdapter(Context context, int layoutId, List<IMTeamDelBean.DoctorBean> datas) {
        super(context, layoutId, datas);
        // Used by Glide.with inside convert.
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, IMTeamDelBean.DoctorBean listBean, int position) {
        // Built up before tv_name is set at the end, so the flag branch below can append to it;
        // e.g. name "Li", age "45" and sex "F" give "Li 45岁 F".
        String doctorName = "";
        if (!TextUtils.isEmpty(listBean.getDoctorName())) {
            doctorName = listBean.getDoctorName();
        }
        // When is == 1, only age and sex are appended to the name, and position, hospital and
        // remark are cleared for the row. Otherwise, those three fields are filled when non-empty.
        if (listBean.getIs() == 1) {
            holder.setText(R.id.tv_position, "");
            holder.setText(R.id.tv_hospital, "");
            holder.setText(R.id.tv_good_at, "");
            if (!TextUtils.isEmpty(listBean.getAge())) {
                doctorName = doctorName + " " + listBean.getAge() + "岁";
            }
            if (!TextUtils.isEmpty(listBean.getSex())) {
                doctorName = doctorName + " " + listBean.getSex();
            }
        } else {
            if (!TextUtils.isEmpty(listBean.getPosition())) {
                holder.setText(R.id.tv_position, listBean.getPosition());
            }
            if (!TextUtils.isEmpty(listBean.getHospitalName())) {
                holder.setText(R.id.tv_hospital, listBean.getHospitalName());
            }
            if (!TextUtils.isEmpty(listBean.getRemark())) {
                holder.setText(R.id.tv_good_at, listBean.getRemark());
            }
        }
        // Set after the branch so the name includes any age and sex suffixes; with an empty name,
        // the line holds only the suffixes, each with its leading space.
        holder.setText(R.id.tv_name, doctorName);
        if (!TextUtils.isEmpty(listBean.getDoctorIcon())) {
            CircleImageView imageView = holder.getView(R.id.civ_head);
            Glide.with(context)
                    .load(Util.obsAddMac(listBean.getDoctorIcon()))
                    .into(imageView);
        }
    }
}
