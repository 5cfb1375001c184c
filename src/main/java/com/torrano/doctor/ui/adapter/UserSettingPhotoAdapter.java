/*
 * Lists dated groups of medical-record images. Each row collects the remark strings of its records
 * as image paths and shows them in a nested four-column grid through UserSettingImgAdapter.
 * Tapping an image opens TaskBigImgActivity with the row's whole path list and the tapped index.
 */
package com.torrano.doctor.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.RecordAllBean;
import com.torrano.doctor.ui.activity.TaskBigImgActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserSettingPhotoAdapter extends CommonAdapter<RecordAllBean.DataBean> {

    Activity context;

    public UserSettingPhotoAdapter(Activity mContext, int layoutId, List<RecordAllBean.DataBean> mDatas) {
        super(mContext, layoutId, mDatas);
        this.context = mContext;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, RecordAllBean.DataBean dataBean, int position) {
        if (dataBean.getDate() != null){
            String date = dataBean.getDate();
            holder.setText(R.id.tv_time, date);
        }

        // A fresh list, adapter and layout manager are built on every bind, so the grid always
        // reflects this row's bean; a null record list yields an empty grid.
        List<String> list = new ArrayList<>();
        if (dataBean.getCommunityInquiryMedicalRecords() != null){
            for (int i = 0;i < dataBean.getCommunityInquiryMedicalRecords().size(); i++){
                String path = dataBean.getCommunityInquiryMedicalRecords().get(i).getRemark();

                list.add(path);
            }
        }

        RecyclerView rvPhoto = holder.getView(R.id.rv_photo);
        UserSettingImgAdapter userSettingImgAdapter = new UserSettingImgAdapter(context,R.layout.item_user_setting_img,list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4, GridLayoutManager.VERTICAL,false);
        rvPhoto.setLayoutManager(gridLayoutManager);
        rvPhoto.setAdapter(userSettingImgAdapter);
        userSettingImgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                context.startActivity(new Intent(context, TaskBigImgActivity.class)
                        .putExtra("position",position)
                        .putStringArrayListExtra("paths", (ArrayList<String>) list));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
}
