/*
 * Binds service duration options, showing each option's service time with a day suffix. It marks
 * the option's image as selected when its flag equals "1".
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.QueryServiceByDoctorBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GiveServiceAdapter extends CommonAdapter<QueryServiceByDoctorBean.DataBean> {
    public GiveServiceAdapter(Context context, int layoutId, List<QueryServiceByDoctorBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, QueryServiceByDoctorBean.DataBean bean, int position) {
        holder.setText(R.id.tv_time, bean.getServiceTime() + "天");
        ImageView imageView = holder.getView(R.id.iv_select);
        // Both branches set the state explicitly because reused row views would otherwise keep a
        // previous row's selection.
        if (bean.getIs().equals("1"))
            imageView.setSelected(true);
        else
            imageView.setSelected(false);
    }
}
