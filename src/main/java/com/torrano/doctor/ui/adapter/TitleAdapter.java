/*
 * Binds a plain list of strings into a RecyclerView, writing each string into the tv_title view of
 * the row layout the caller supplies.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;

import com.torrano.doctor.R;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class TitleAdapter extends CommonAdapter<String> {

    public TitleAdapter(Context mContext, int layoutId, List<String> mDatas) {
        super(mContext, layoutId, mDatas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String s, int position) {
        holder.setText(R.id.tv_title,s);
    }
}
