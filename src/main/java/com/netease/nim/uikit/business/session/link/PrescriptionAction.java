/*
 * Adds a prescription button with its icon and label to the input panel; a click sends a
 * PrescriptionDetails broadcast through the container's activity.
 */
package com.netease.nim.uikit.business.session.link;

import android.content.Intent;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class PrescriptionAction extends BaseAction {
    public PrescriptionAction() {
        super(R.drawable.prescription, R.string.input_panel_prescription);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent("PrescriptionDetails");
        getContainer().activity.sendBroadcast(intent);
    }
}
