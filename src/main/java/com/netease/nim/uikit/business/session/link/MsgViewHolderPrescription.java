/*
 * Shows a prescription card inside a chat message with the doctor's name and the date from the
 * PrescriptionAttachment. Views are looked up through the base class's findViewById, and
 * bindContentView stores the attachment. A tap runs the base click handling, passes the
 * prescription id to setMsgPrescriptionUrl, and writes the id and doctor name to the error log.
 */
package com.netease.nim.uikit.business.session.link;

import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 处方
 */
public class MsgViewHolderPrescription extends MsgViewHolderBase {
    private TextView tvDate, tvDoctor;
    private LinearLayout all;
    /**
     * Filled in bindContentView and read in onItemClick, so clicks depend on the holder having
     * been bound first.
     */
    private PrescriptionAttachment prescriptionAttachment;


    public MsgViewHolderPrescription(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.link_prescription;
    }

    @Override
    protected void inflateContentView() {
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvDoctor = (TextView) findViewById(R.id.tv_doctor);
    }

    @Override
    protected void bindContentView() {
        prescriptionAttachment = (PrescriptionAttachment) message.getAttachment();
        tvDoctor.setText("医生：" + prescriptionAttachment.getDoctorName());
        tvDate.setText("时间：" + prescriptionAttachment.getDate());
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        setMsgPrescriptionUrl(prescriptionAttachment.getId());
        Log.e("zzzz", "onItemClick:1111 " + prescriptionAttachment.getId() + "--" + prescriptionAttachment.getDoctorName());
    }

}
