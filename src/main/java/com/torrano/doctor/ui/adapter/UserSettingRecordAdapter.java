/*
 * Uses the same row data as the photo list, but shows the remark strings of each date's records as
 * text lines. They go into a nested vertical list through UserSettingTextAdapter and the
 * item_record layout.
 */
package com.torrano.doctor.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.RecordAllBean;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserSettingRecordAdapter extends CommonAdapter<RecordAllBean.DataBean> {

    Activity context;

    public UserSettingRecordAdapter(Activity mContext, int layoutId, List<RecordAllBean.DataBean> mDatas) {
        super(mContext, layoutId, mDatas);
        this.context = mContext;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, RecordAllBean.DataBean dataBean, int position) {
        // The date is written only when present; with a null date the row keeps the text its
        // recycled view already had.
        if (dataBean.getDate() != null){
            String date = dataBean.getDate();
            holder.setText(R.id.tv_time, date);
        }

        // Null remarks are still added, so each record gets a line; UserSettingTextAdapter leaves
        // such a line's text unchanged.
        List<String> list = new ArrayList<>();
        if (dataBean.getCommunityInquiryMedicalRecords() != null){
            for (int i = 0;i < dataBean.getCommunityInquiryMedicalRecords().size(); i++){
                String path = dataBean.getCommunityInquiryMedicalRecords().get(i).getRemark();

                list.add(path);
            }
        }

        RecyclerView rvPhoto = holder.getView(R.id.rv_photo);
        UserSettingTextAdapter userSettingTextAdapter = new UserSettingTextAdapter(context,R.layout.item_record,list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        rvPhoto.setLayoutManager(linearLayoutManager);
        rvPhoto.setAdapter(userSettingTextAdapter);
    }
}
