/*
 * Shows an article link inside a chat message as a title and an article type. A tap does not call
 * the base click handling. Instead it sends a broadcast with action toWebActivity carrying the
 * attachment's url, title, id, article type and source channel, and leaves what happens next to
 * whatever receiver is registered for that action.
 */
package com.netease.nim.uikit.business.session.link;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderLink extends MsgViewHolderBase {
    private TextView titleView;
    private ImageView imageView;
    /**
     * Cached by bindContentView and read by onItemClick, so the holder must be bound before a
     * click.
     */
    private LinkAttachment attachment;
    private TextView tvType;

    public MsgViewHolderLink(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.link_image;
    }

    @Override
    protected void inflateContentView() {
        titleView = (TextView) view.findViewById(R.id.title);
        tvType = (TextView) view.findViewById(R.id.tv_type);
    }

    @Override
    protected void onItemClick() {
        // The action string and the extra keys below must match what the receiving side registers
        // for and reads.
        Intent intent = new Intent("toWebActivity");
        intent.putExtra("url", attachment.getUrl());
        intent.putExtra("title", attachment.getTitle());
        intent.putExtra("id", attachment.getId());
        intent.putExtra("type", attachment.getArticleType());
        intent.putExtra("sourceChannel", attachment.getSourceChannel());
        context.sendBroadcast(intent);
    }

    @Override
    protected void bindContentView() {
        attachment = (LinkAttachment) message.getAttachment();

        titleView.setText(attachment.getTitle());
        tvType.setText(attachment.getArticleType());
    }
}
