/*
 * Input-panel action with the teaching icon and label; a click broadcasts an Intent with action
 * "toTeachingActivity" from the container's activity to whatever receiver listens for it.
 */
package com.netease.nim.uikit.business.session.link;

import android.content.Intent;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class LinkAction extends BaseAction {

    public LinkAction() {
        super(R.drawable.ic_teaching, R.string.input_panel_teaching);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent("toTeachingActivity");
        getContainer().activity.sendBroadcast(intent);
    }
}
