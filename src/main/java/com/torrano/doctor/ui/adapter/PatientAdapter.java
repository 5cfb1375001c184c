/*
 * Binds consultation order entries into patient rows through CommonAdapter.convert. Each row shows
 * the name, a sex and age line, the message, and a state text derived from the order flag.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.OrderBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PatientAdapter extends CommonAdapter<OrderBean.DataBean> {

    public PatientAdapter(Context context, int layoutId, List<OrderBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OrderBean.DataBean item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        String sex = "";
        // Sex codes "1" and "2" map to the two labels, and any other or empty code gives an empty
        // part; so for age "30" with no sex, the line reads "  30岁".
        if (!TextUtils.isEmpty(item.getSex())) {
            if (item.getSex().equals("1")) {
                sex = "男";
            } else if (item.getSex().equals("2")) {
                sex = "女";
            }
        }
        String age = "";
        if (!TextUtils.isEmpty(item.getAge())) {
            age = item.getAge() + "岁";
        }
        holder.setText(R.id.tv_sex, sex + "  " + age);
        holder.setText(R.id.tv_msg, item.getMsg());
        // orderFlag is reused as the display text. Flags "0" to "5" replace it with a state label,
        // with "0" adding the wait hours and "1" the chat time after a space. Any other value is
        // shown unchanged.
        String orderFlag = item.getOrderFlag();
        if (orderFlag.equals("0")) {
            orderFlag = "已等待 " + item.getWaitHour();
        } else if (orderFlag.equals("1")) {
            orderFlag = " " + item.getChatTime();
        } else if (orderFlag.equals("2")) {
            orderFlag = "已完成 ";
        } else if (orderFlag.equals("3")) {
            orderFlag = "超时取消 ";
        } else if (orderFlag.equals("4")){
            orderFlag = "医师取消 ";
        } else if (orderFlag.equals("5")){
            orderFlag = "用户取消 ";
        }
        holder.setText(R.id.tv_state, orderFlag);
    }
}
