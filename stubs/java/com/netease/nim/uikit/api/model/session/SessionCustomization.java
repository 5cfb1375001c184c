/** Stand-in for the NIM UIKit: what a session screen adds, here the input panel's actions. */
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.ArrayList;

public class SessionCustomization {
    /**
     * Shown as buttons under the text box, in this order.
     */
    public ArrayList<BaseAction> actions;
}
