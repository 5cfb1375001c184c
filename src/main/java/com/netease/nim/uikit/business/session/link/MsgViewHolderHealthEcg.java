/*
 * Shows a heart-check result inside a chat message. bindContentView reads the HealthEcgAttachment,
 * prints its time, and prints its value with a per-minute unit. It keeps the attachment so that a
 * tap can pass its ecg id, note id and user id to the base class's setMsgEcgUrl.
 */
package com.netease.nim.uikit.business.session.link;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 健康心脏检测
 */
public class MsgViewHolderHealthEcg extends MsgViewHolderBase {
    private TextView tvValue,tvTime;
    private HealthEcgAttachment attachment;

    public MsgViewHolderHealthEcg(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.link_health_ecg;
    }

    @Override
    protected void inflateContentView() {
        tvValue = (TextView) view.findViewById(R.id.tv_value);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        // Both numeric ids become strings by appending an empty string; the note id is passed as
        // returned.
        setMsgEcgUrl(attachment.getEcgId()+"",attachment.getNoteId(),attachment.getUserId()+"");
    }

    @Override
    protected void bindContentView() {
        attachment = (HealthEcgAttachment) message.getAttachment();
        tvTime.setText("时间: " + attachment.getEcgTime());
        tvValue.setText(attachment.getEcgValue() + "次/分");
    }
}
