/*
 * Binds one chat-style message per row and picks which parts of the row to show from the row's
 * type code: "1" text, "2" an article card, "3" an image, "4" a duration entry, "5" a video
 * thumbnail. Each branch switches the shared row views on or off and fills only the ones it uses.
 * Article and video rows also get click listeners that start another activity, passing the row's
 * fields as intent extras. The avatar comes from the static Constant.headUrl, so every row shows
 * the same head image.
 */
package com.torrano.doctor.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.GroupHairIMBean;
import com.torrano.doctor.ui.activity.GroupHairVideoActivity;
import com.torrano.doctor.ui.activity.WebActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GroupHairIMAdapter extends CommonAdapter<GroupHairIMBean.DataBean> {
    /**
     * Kept as an Activity because the click handlers call startActivity on it and Glide is bound
     * to it.
     */
    Activity context;

    public GroupHairIMAdapter(Activity context, int layoutId, List<GroupHairIMBean.DataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }


    @Override
    protected void convert(ViewHolder holder, GroupHairIMBean.DataBean dataBean, int position) {
        // Keeps each holder out of RecyclerView's reuse pool, so visibility set by one type's
        // branch is not carried into a row of another type.
        holder.setIsRecyclable(false);
        //头像
        if (Constant.headUrl != null) {
            ImageView img_head = holder.getView(R.id.tv_my_head);
            Glide.with(context)
                    .load(Util.obsAddMac(Constant.headUrl))
                    .into(img_head);
        }
        // getType() must be non-null, since equals is called on it. A type outside "1" to "5"
        // binds only the avatar.
        if (dataBean.getType().equals("1")) {
            holder.setVisible(R.id.rl_video, false);
            holder.setVisible(R.id.rl_article, false);
            holder.setVisible(R.id.rl_text, true);
            // When content is null, the text branch leaves my_text and my_img as they were.
            if (dataBean.getContent() != null) {
                holder.setVisible(R.id.my_text, true);
                holder.setText(R.id.my_text, dataBean.getContent());
                holder.setVisible(R.id.my_img, false);
            }
        } else if (dataBean.getType().equals("2")) {
            holder.setVisible(R.id.rl_video, false);
            LinearLayout rlArticle = holder.getView(R.id.rl_article);
            // The listener captures this row's dataBean. The opened page gets the article's url,
            // id, channel and source type, with the content as its title; "type" is always sent as
            // "0".
            rlArticle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, WebActivity.class)
                            .putExtra("url", dataBean.getSourceUrl())
                            .putExtra("id", dataBean.getSourceId())
                            .putExtra("type", "0")
                            .putExtra("sourceChannel", dataBean.getSourceChannel())
                            .putExtra("sourceType", dataBean.getSourceType())
                            .putExtra("title", dataBean.getContent()));
                }
            });
            holder.setVisible(R.id.rl_article, true);
            holder.setVisible(R.id.rl_text, false);
            if (dataBean.getContent() != null) {
                holder.setText(R.id.tv_title, dataBean.getContent());
            }
            if (dataBean.getSourceType() != null) {
                holder.setText(R.id.tv_type, dataBean.getSourceType());
            }
        } else if (dataBean.getType().equals("3")) {
            holder.setVisible(R.id.rl_video, false);
            holder.setVisible(R.id.rl_article, false);
            holder.setVisible(R.id.rl_text, false);
            // Image rows hide all three containers and show my_img, loaded from the source url.
            ImageView img = holder.getView(R.id.my_img);
            img.setVisibility(View.VISIBLE);
            //用Glide加载图片
            Glide.with(context)
                    .load(Util.obsAddMac(dataBean.getSourceUrl()))
                    .into(img);
        } else if (dataBean.getType().equals("4")) {
            holder.setVisible(R.id.rl_video, false);
            holder.setVisible(R.id.my_img, false);
            holder.setVisible(R.id.my_text, false);
            holder.setVisible(R.id.id_recorder_anim, true);
            holder.setVisible(R.id.id_recorder_time, true);
            // A size of "10" shows the label 10" and sets the width view to 10 * 2 + 50 = 70
            // pixels. Integer.parseInt throws NumberFormatException if size is not a whole number.
            if (dataBean.getSize() != null) {
                holder.setVisible(R.id.id_recorder_time, true);
                holder.setText(R.id.id_recorder_time, dataBean.getSize() + "\"");
                View width = holder.getView(R.id.width);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Integer.parseInt(dataBean.getSize()) * 2 + 50, LinearLayout.LayoutParams.WRAP_CONTENT);
                width.setLayoutParams(layoutParams);
            }
        } else if (dataBean.getType().equals("5")) {
            holder.setVisible(R.id.rl_video, true);
            holder.setVisible(R.id.rl_text, false);
            holder.setVisible(R.id.id_recorder_anim, false);
            holder.setVisible(R.id.id_recorder_time, false);
            ImageView img = holder.getView(R.id.iv_video);
            Glide.with(context)
                    .load(Util.obsAddMac(dataBean.getSourceUrl()))
                    .into(img);
            RelativeLayout rl_video = holder.getView(R.id.rl_video);
            // The video screen receives the source url as "video" and the content field as
            // "image".
            rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, GroupHairVideoActivity.class)
                            .putExtra("video", dataBean.getSourceUrl())
                            .putExtra("image", dataBean.getContent())
                    );
                }
            });
        }
    }


}
