/*
 * Binds consultation orders into rows: name, a sex-and-age line, message, a status text chosen by
 * the order flag, and a round avatar loaded with Glide.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.OrderBean;
import com.torrano.doctor.utils.GlideUtil;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class WorkAdapter extends CommonAdapter<OrderBean.DataBean> {

    Context context;
    public WorkAdapter(Context mContext, int layoutId, List<OrderBean.DataBean> mDatas) {
        super(mContext, layoutId, mDatas);
        this.context = mContext;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, OrderBean.DataBean dataBean, int position) {

        holder.setText(R.id.tv_name, dataBean.getName());

        String sex = "";
        // Sex "1" maps to 男 (male), "2" to 女 (female), anything else to nothing; e.g. sex "1" and
        // age "30" give "男  30岁".
        if (!TextUtils.isEmpty(dataBean.getSex())) {
            if (dataBean.getSex().equals("1")) {
                sex = "男";
            } else if (dataBean.getSex().equals("2")) {
                sex = "女";
            }

        }
        String age = "";
        if (!TextUtils.isEmpty(dataBean.getAge())) {
            age = dataBean.getAge() + "岁";
        }

        holder.setText(R.id.tv_sex, sex + "  " + age);
        holder.setText(R.id.tv_msg, dataBean.getMsg());

        // orderFlag must be non-null, since equals is called on it. Flag 0 shows the hours waited
        // and 1 the chat time. Flags 2 to 5 show completed, timed out, cancelled by doctor and
        // cancelled by user. Any other value is shown as it came.
        String msg = dataBean.getOrderFlag();
        if (msg.equals("0")) {
            msg = "已等待 " + dataBean.getWaitHour() + "小时";
        } else if (msg.equals("1")) {
            msg = " " + dataBean.getChatTime();
        } else if (msg.equals("2")) {
            msg = "已完成 ";
        } else if (msg.equals("3")) {
            msg = "超时取消 ";
        } else if (msg.equals("4")) {
            msg = "医师取消 ";
        } else if (msg.equals("5")) {
            msg = "用户取消 ";
        }

        holder.setText(R.id.tv_state, msg);

        CircleImageView imageView = holder.getView(R.id.tv_head);
        // Clearing when there is no photo keeps a recycled row from showing the previous order's
        // avatar.
        if (dataBean.getPhoto() == null) {
            Glide.with(context).clear(imageView);
        } else {
            Glide.with(context)
                    .load(Util.obsAddMac(dataBean.getPhoto()))
                    .apply(GlideUtil.getRequestOptions())
                    .into(imageView);
        }

    }
}
