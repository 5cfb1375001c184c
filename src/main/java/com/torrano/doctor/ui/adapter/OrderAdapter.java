/*
 * Binds account entries into RecyclerView rows through CommonAdapter.convert. The channel string
 * picks the title and subtitle, createTime fills the time text, and type together with price gives
 * a signed amount. These three parts are decided independently of one another.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DataCountBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OrderAdapter extends CommonAdapter<DataCountBean.DataBean> {

    Context context;

    public OrderAdapter(Context context, int layoutId, List<DataCountBean.DataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, DataCountBean.DataBean dataBean, int position) {
        // Channels "1" to "3" show a fixed title with an empty subtitle. "4" shows the user name,
        // or a fixed fallback, above a doctor and service line, and "5" shows a fixed title above
        // the bank value. A null channel empties both texts.
        if (dataBean.getChannel() != null) {
            if (dataBean.getChannel().equals("1")) {
                holder.setText(R.id.tv_name, "益好商城");
                holder.setText(R.id.tv_type, "");
            } else if (dataBean.getChannel().equals("2")) {
                holder.setText(R.id.tv_name, "新用户奖励");
                holder.setText(R.id.tv_type, "");
            } else if (dataBean.getChannel().equals("3")) {
                holder.setText(R.id.tv_name, "用户商城消费奖励");
                holder.setText(R.id.tv_type, "");
            } else if (dataBean.getChannel().equals("4")) {
                if (dataBean.getUserName() != null) {
                    holder.setText(R.id.tv_name, dataBean.getUserName());
                } else {
                    holder.setText(R.id.tv_name, "益好订单咨询");
                }
                // Each part is added only when non-null; e.g. doctor name "Li" with service type
                // "Video" gives "医生： Li  Video", while a service type alone gives "  Video" with
                // its leading spaces.
                String type = "";
                if (dataBean.getDoctorName() != null) {
                    type = "医生： " + dataBean.getDoctorName();
                }
                if (dataBean.getServiceType() != null) {
                    type = type + "  " + dataBean.getServiceType();
                }
                holder.setText(R.id.tv_type, type);
            } else if (dataBean.getChannel().equals("5")) {
                holder.setText(R.id.tv_name, "月结");
                if (dataBean.getBank() != null) {
                    holder.setText(R.id.tv_type, dataBean.getBank());
                } else {
                    holder.setText(R.id.tv_type, "");
                }
            }
        } else {
            holder.setText(R.id.tv_name, "");
            holder.setText(R.id.tv_type, "");
        }
        if (dataBean.getCreateTime() != null) {
            holder.setText(R.id.tv_time, dataBean.getCreateTime());
        } else {
            holder.setText(R.id.tv_time, "");
        }
        // Type "0" puts a minus sign in front of the price and "1" a plus sign, e.g. price "12.5"
        // with type "1" shows "+12.5元". Any other type, or a null price or type, shows no amount.
        if (dataBean.getPrice() != null && dataBean.getType() != null) {
            if (dataBean.getType().equals("0")) {
                holder.setText(R.id.tv_money, "-" + dataBean.getPrice() + "元");
            } else if (dataBean.getType().equals("1")) {
                holder.setText(R.id.tv_money, "+" + dataBean.getPrice() + "元");
            } else {
                holder.setText(R.id.tv_money, "");
            }
        } else {
            holder.setText(R.id.tv_money, "");
        }
    }
}
