/** Stand-in for the NIM UIKit: shows one kind of message in the session's list, from a content layout. */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    /** The row: a header line (sender and time) and the content layout under it. */
    protected View view;
    protected IMMessage message;
    protected Context context;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The layout of the message's content.
     */
    protected abstract int getContentResId();

    /**
     * Finds the content's views, once per row.
     */
    protected abstract void inflateContentView();

    /**
     * Fills the content's views from message, for every message shown in the row.
     */
    protected abstract void bindContentView();

    /**
     * A tap on the row.
     */
    protected void onItemClick() {
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Opens the drug through the session's MessageFragment.getDrugUrl(id, url, url): the detail
     * page is the url.
     */
    protected void setMsgDrugUrl(String medicineId, String name, String url) {
        MessageFragment fragment = fragment();
        if (fragment != null) {
            fragment.getDrugUrl(medicineId, url, url);
        }
    }

    /**
     * Opens the ECG record through MessageFragment.getEcgUrl.
     */
    protected void setMsgEcgUrl(String id, String noteId, String userId) {
        MessageFragment fragment = fragment();
        if (fragment != null) {
            fragment.getEcgUrl(id, noteId, userId);
        }
    }

    /**
     * Opens the prescription through MessageFragment.getPrescriUrl.
     */
    protected void setMsgPrescriptionUrl(String prescriptionId) {
        MessageFragment fragment = fragment();
        if (fragment != null) {
            fragment.getPrescriUrl(prescriptionId);
        }
    }

    private MessageFragment fragment() {
        return adapter instanceof MsgAdapter ? ((MsgAdapter) adapter).fragment : null;
    }

    /**
     * Puts the content layout in the row and wires the tap.
     */
    void attach(LinearLayout row) {
        context = row.getContext();
        view = row;
        row.addView(LayoutInflater.from(context).inflate(getContentResId(), row, false));
        inflateContentView();
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
    }

    void bind(IMMessage message) {
        this.message = message;
        bindContentView();
    }
}
