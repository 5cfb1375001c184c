/*
 * Binds per-bed device details into RecyclerView rows through CommonAdapter.convert, showing the
 * bed label and the module time in minutes, colored by status.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.NurseDayDeviceInfoBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NurseDayDeviceInfoAdapter extends CommonAdapter<NurseDayDeviceInfoBean.Details> {

    public NurseDayDeviceInfoAdapter(Context context, int layoutId, List<NurseDayDeviceInfoBean.Details> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NurseDayDeviceInfoBean.Details item, int position) {
        if (!TextUtils.isEmpty(item.getHospitalBed())) {
            holder.setText(R.id.tv_hospital_bed, item.getHospitalBed());
        }
        // Status 17 switches the time text to a highlight color, and every other status uses the
        // normal dark color. The color is set on each bind, so it never carries over between rows.
        if (item.getStatus() == 17) {
            holder.setTextColor(R.id.tv_module_time, Color.parseColor("#ff805F"));
        } else {
            holder.setTextColor(R.id.tv_module_time, Color.parseColor("#333333"));
        }
        // The time value is joined as it is with a minutes suffix; e.g. moduleTime 30 gives
        // "30分钟".
        holder.setText(R.id.tv_module_time, item.getModuleTime() + "分钟");
    }
}
