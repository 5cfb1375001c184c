/** Stand-in for the NIM UIKit: a button of a session's input panel. */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public abstract class BaseAction {

    /**
     * The session the action is used in, set before each onClick.
     */
    public static class Container {
        public final Activity activity;
        public final String account;
        public final SessionTypeEnum sessionType;

        public Container(Activity activity, String account, SessionTypeEnum sessionType) {
            this.activity = activity;
            this.account = account;
            this.sessionType = sessionType;
        }
    }

    private final int iconResId;
    private final int titleId;
    private Container container;

    /**
     * @param iconResId drawable shown on the button
     * @param titleId   string shown under it
     */
    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public abstract void onClick();
}
