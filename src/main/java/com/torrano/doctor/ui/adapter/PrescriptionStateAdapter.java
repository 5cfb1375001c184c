/*
 * Binds each prescription status event to a row of a timeline list. The top row gets the blue
 * marker and every other row gets the gray one. The creation time is formatted once and split into
 * a date part and a time-of-day part. A numeric state code picks one of five fixed labels, and the
 * user name is shown with any remark appended. Only convert is written here; CommonAdapter calls
 * it for each visible row with the item at that position.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.PrescriptionState;
import com.torrano.doctor.utils.DateUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PrescriptionStateAdapter extends CommonAdapter<PrescriptionState.DataBean> {

    private Context context;
    private String state;
    List<PrescriptionState> datas;

    /**
     * Holds the most recently formatted timestamp; it is overwritten on every convert call, so it
     * only means something inside one call.
     */
    String time;

    public PrescriptionStateAdapter(Context context, int layoutId, List<PrescriptionState.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PrescriptionState.DataBean dataBean, int position) {
        ImageView img_blue_circle = (ImageView) holder.getView(R.id.img_blue_circle);
        ImageView img_gray_circle = (ImageView) holder.getView(R.id.img_gray_circle);
        // Position 0 is the first item in the list. Both branches set both images because recycled
        // rows keep the visibility left by their previous item.
        if (position == 0) {
            img_blue_circle.setVisibility(View.VISIBLE);
            img_gray_circle.setVisibility(View.GONE);
        } else {
            img_blue_circle.setVisibility(View.GONE);
            img_gray_circle.setVisibility(View.VISIBLE);
        }
        // "yyyyMMddHH:mm:ss": chars 2..8 are yyMMdd, the rest is the time of day
        time = DateUtil.longToStr(dataBean.getCreateTime(), "yyyyMMddHH:mm:ss");
        holder.setText(R.id.tv_day_time, time.substring(2, 8));
        // The time-of-day part "HH:mm:ss" is 8 characters, so the 16-character string splits into
        // yyMMdd (indices 2 to 7) and the rest.
        holder.setText(R.id.tv_time, time.substring(8));
        // Codes 0 to 4 each map to a fixed label; any other code sets no text on tv_state.
        if (dataBean.getState() == 0) {
            holder.setText(R.id.tv_state, "处方开具");
        } else if (dataBean.getState() == 1) {
            holder.setText(R.id.tv_state, "处方审核");
        } else if (dataBean.getState() == 2) {
            holder.setText(R.id.tv_state, "已取药");
        } else if (dataBean.getState() == 3) {
            holder.setText(R.id.tv_state, "已过期");
        } else if (dataBean.getState() == 4) {
            holder.setText(R.id.tv_state, "用户查看");
        }
        // The remark is joined directly after the user name with no separator. A null remark, or
        // one whose toString is empty, shows the name alone.
        if (dataBean.getRemark() != null && !TextUtils.isEmpty(dataBean.getRemark().toString())) {
            holder.setText(R.id.tv_info, dataBean.getUserName() + dataBean.getRemark());
        } else {
            holder.setText(R.id.tv_info, dataBean.getUserName());
        }

    }
}
