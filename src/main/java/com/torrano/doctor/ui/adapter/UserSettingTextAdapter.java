/*
 * Writes each remark string into tv_record; a null entry is skipped, so the row keeps whatever
 * text its view held before.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class UserSettingTextAdapter extends CommonAdapter<String> {

    public UserSettingTextAdapter(Context mContext, int layoutId, List<String> mDatas) {
        super(mContext, layoutId, mDatas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String remark, int position) {
        if (remark != null){
            holder.setText(R.id.tv_record, remark);
        }
    }
}
