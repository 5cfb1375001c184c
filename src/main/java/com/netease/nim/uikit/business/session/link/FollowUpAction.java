/*
 * Input-panel action with the follow-up icon and label; a click broadcasts an Intent with action
 * "toFollowUp" from the container's activity to whatever receiver listens for it.
 */
package com.netease.nim.uikit.business.session.link;

import android.content.Intent;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class FollowUpAction extends BaseAction {

    public FollowUpAction() {
        super(R.drawable.ic_follow_up, R.string.input_follow_up);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent("toFollowUp");
        getContainer().activity.sendBroadcast(intent);
    }
}
