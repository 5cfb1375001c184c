/*
 * Shows a video message as a rounded thumbnail loaded with Glide. bindContentView stores the
 * CustomVideoAttachment and sizes the image request from its reported dimensions. A tap skips the
 * base click handling and sends a toVideo broadcast with the video and thumbnail addresses.
 */
package com.netease.nim.uikit.business.session.link;

import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.imageview.RoundImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderVideo extends MsgViewHolderBase {
    protected RoundImageView imageView;
    /**
     * Set in bindContentView and read in onItemClick, so the holder must be bound before a click.
     */
    private CustomVideoAttachment attachment;

    public MsgViewHolderVideo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.link_video;
    }

    @Override
    protected void inflateContentView() {
        imageView = (RoundImageView) view.findViewById(R.id.img);
    }

    @Override
    protected void onItemClick() {
        Intent intent = new Intent("toVideo");
        intent.putExtra("video", attachment.getVideo());
        intent.putExtra("videoImg", attachment.getVideoImg());
        context.sendBroadcast(intent);
    }

    @Override
    protected void bindContentView() {
        attachment = (CustomVideoAttachment) message.getAttachment();
        // Requests a third of the reported thumbnail size using integer division, so a 900 by 600
        // image is decoded at 300 by 200. fitCenter then scales it to fit that box while keeping
        // its aspect ratio.
        RequestOptions requestOptions1 = new RequestOptions()
                .override(attachment.getVideoImgWidth() / 3, attachment.getVideoImgHeight() / 3)
                .fitCenter();
        Glide.with(context).load(attachment.getVideoImg()).apply(requestOptions1).into(imageView);
    }
}
