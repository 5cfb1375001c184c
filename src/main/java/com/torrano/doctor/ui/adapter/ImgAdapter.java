/*
 * Binds RecordBean.Photo entries into RecyclerView rows through CommonAdapter.convert, loading
 * each image with Glide and showing its creation time.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.RecordBean;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ImgAdapter extends CommonAdapter<RecordBean.Photo> {

    Context context;

    public ImgAdapter(Context context, int layoutId, List<RecordBean.Photo> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, RecordBean.Photo photo, int position) {
        // The image path comes from the photo's remark field and passes through Util.obsAddMac.
        // The placeholder shows while the image loads, and the error drawable replaces it if the
        // load fails.
        ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_loding) //加载成功之前占位图
                .error(R.drawable.nim_image_default); //加载错误之后的错误图
        Glide.with(context)
                .load(Util.obsAddMac(photo.getRemark()))
                .apply(options)
                .into(imageView);
        // The time text is written only when createTime is non-null.
        if (photo.getCreateTime() != null) {
            holder.setText(R.id.time, photo.getCreateTime());
        }
    }
}
