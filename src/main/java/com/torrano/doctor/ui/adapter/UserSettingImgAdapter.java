/*
 * Shows each string of its list as an image in a RecyclerView row, loading it with Glide after
 * passing the path through Util.obsAddMac.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.torrano.doctor.R;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class UserSettingImgAdapter extends CommonAdapter<String> {

    Context context;
    public UserSettingImgAdapter(Context mContext, int layoutId, List<String> mDatas) {
        super(mContext, layoutId, mDatas);
        this.context = mContext;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final String path, int position) {

        ImageView ivImg = holder.getView(R.id.iv_img);
        // A loading placeholder is shown until the request finishes, and a default image replaces
        // it if the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_loding)
                .error(R.drawable.nim_image_default);
        Glide.with(context)
                .load(Util.obsAddMac(path))
                .apply(options)
                .into(ivImg);

    }
}
