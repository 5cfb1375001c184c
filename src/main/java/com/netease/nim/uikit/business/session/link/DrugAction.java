/*
 * Input-panel action with the drug icon and label; a click broadcasts an Intent with action
 * "toDrug" from the container's activity to whatever receiver listens for it.
 */
package com.netease.nim.uikit.business.session.link;

import android.content.Intent;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class DrugAction extends BaseAction {

    public DrugAction() {
        super(R.drawable.ic_drug,  R.string.input_panel_drug);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent("toDrug");
        getContainer().activity.sendBroadcast(intent);
    }
}
