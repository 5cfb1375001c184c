/*
 * Fills one grid cell with a report picture and its alias label over a half-transparent
 * background. A non-empty picture path goes through Util.obsAddMac before Glide loads it.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.MineHealthReportBean;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HealthReportListPictureAdapter extends CommonAdapter<MineHealthReportBean.DataBean.InspectionReportBean.PictureListBean> {
    private Context context;

    public HealthReportListPictureAdapter(Context context, int layoutId, List<MineHealthReportBean.DataBean.InspectionReportBean.PictureListBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, MineHealthReportBean.DataBean.InspectionReportBean.PictureListBean pictureListBean, int position) {
        // An empty picture path clears the image instead of loading one.
        ImageView img = holder.getView(R.id.img_picture);
        if (!TextUtils.isEmpty(pictureListBean.getPicture())) {
            Glide.with(context).load(Util.obsAddMac(pictureListBean.getPicture())).into(img);
        } else {
            Glide.with(context).load((String) null).into(img);
        }
        TextView textView = holder.getView(R.id.tv_name);
        // 125 out of 255 is about 49 percent opacity. The value is set, not added, so rebinding
        // the same cell keeps it at 125.
        textView.getBackground().setAlpha(125);//0~255透明度值

        // An empty or null alias leaves tv_name's current text unchanged.
        if (!TextUtils.isEmpty(pictureListBean.getAlias())) {
            textView.setText(pictureListBean.getAlias());
        }
    }
}
