/*
 * Shows a drug card inside a chat message. The layout's three text views are looked up once.
 * bindContentView fills them with the drug's name, packaging and manufacturer from the message's
 * DrugAttachment. A tap first runs the base click handling, then hands the stored attachment's id,
 * name and url to setMsgDrugUrl.
 */
package com.netease.nim.uikit.business.session.link;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 药片
 */
public class MsgViewHolderDrug extends MsgViewHolderBase {
    private TextView tvName,tvFormat,tvFactory;
    /**
     * Set in bindContentView and read in onItemClick, so a click is handled correctly only after
     * the holder has been bound to a message.
     */
    private DrugAttachment attachment;

    public MsgViewHolderDrug(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.link_drug;
    }

    @Override
    protected void inflateContentView() {
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvFormat = (TextView) view.findViewById(R.id.tv_format);
        tvFactory = (TextView) view.findViewById(R.id.tv_factory);
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        // The id is turned into a string by appending an empty string.
        setMsgDrugUrl(attachment.getId() + "", attachment.getName(), attachment.getUrl());
    }

    @Override
    protected void bindContentView() {
        attachment = (DrugAttachment) message.getAttachment();
        tvName.setText(attachment.getName());
        tvFormat.setText("包装:" + attachment.getFormat());
        tvFactory.setText("厂家:" +attachment.getFactory());
    }
}
