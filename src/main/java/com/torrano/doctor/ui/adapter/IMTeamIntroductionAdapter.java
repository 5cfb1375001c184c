/*
 * Binds each doctor entry of a team introduction list into a RecyclerView row through the
 * CommonAdapter base, which calls convert once per visible position. The row shows a composed name
 * line, position, hospital and remark texts, and a round avatar that Glide loads from the icon
 * path after passing it through Util.obsAddMac. Entries whose is flag equals 1 also show the
 * archives area, and their age and sex are appended to the name.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.IMTeamIntroductionBean;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class IMTeamIntroductionAdapter extends CommonAdapter<IMTeamIntroductionBean.DoctorBean> {
    /**
     * Used by Glide.with in convert; the same context is also handed to the base adapter.
     */
    Context context;

    public IMTeamIntroductionAdapter(Context context, int layoutId, List<IMTeamIntroductionBean.DoctorBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, IMTeamIntroductionBean.DoctorBean listBean, int position) {
        // Starts empty, so a missing name gives a name line built only from the suffixes, e.g. "
        // 45岁" for an empty name with age "45" and no sex.
        String doctorName = "";
        if (!TextUtils.isEmpty(listBean.getDoctorName())) {
            doctorName = listBean.getDoctorName();
        }
        // A flag of 1 shows the archives view and extends the name with age and sex; any other
        // value hides the view and leaves the name as it is. Example: name "Li", age "45", empty
        // sex gives "Li 45岁".
        if (listBean.getIs() == 1) {
            holder.setVisible(R.id.rl_archives, true);
            if (!TextUtils.isEmpty(listBean.getAge())) {
                doctorName = doctorName + " " + listBean.getAge() + "岁";
            }
            if (!TextUtils.isEmpty(listBean.getSex())) {
                doctorName = doctorName + " " + listBean.getSex();
            }
        } else {
            holder.setVisible(R.id.rl_archives, false);
        }
        // Empty values are written as "" rather than skipped, so a reused row holder keeps no text
        // from an item bound earlier.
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
        holder.setText(R.id.tv_name, doctorName);
        CircleImageView imageView = holder.getView(R.id.civ_head);
        // Without an icon, the default head drawable is set directly and replaces any image from
        // an earlier binding.
        if (!TextUtils.isEmpty(listBean.getDoctorIcon())) {
            Glide.with(context)
                    .load(Util.obsAddMac(listBean.getDoctorIcon()))
                    .into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.ic_defulat_head);
        }
    }
}
