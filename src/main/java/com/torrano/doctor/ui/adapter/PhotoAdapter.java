/*
 * Shows a list of image path strings, one per row. Each non-empty path is passed through
 * Util.obsAddMac and loaded into the row's RoundImageView with Glide's shared request options.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.RoundImageView;
import com.torrano.doctor.utils.GlideUtil;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PhotoAdapter extends CommonAdapter<String> {
    Context context;
    public PhotoAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int i) {
        RoundImageView photo = holder.getView(R.id.iv);
        // TextUtils.isEmpty is true for both null and "", so either one skips the load and leaves
        // the image as it is.
        if (!TextUtils.isEmpty(s)) {
            Glide.with(context)
                    .load(Util.obsAddMac(s))
                    .apply(GlideUtil.getRequestOptions())
                    .into(photo);
        }
    }
}
