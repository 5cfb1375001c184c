/** Stand-in for the NIM IM SDK: a system message, such as a friend request. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

import java.io.Serializable;

public class SystemMessage implements Serializable {
    private final SystemMessageType type;
    private final String fromAccount;
    private final Object attachObject;

    /**
     * @param attachObject for SystemMessageType.AddFriend an AddFriendNotify
     */
    public SystemMessage(SystemMessageType type, String fromAccount, Object attachObject) {
        this.type = type;
        this.fromAccount = fromAccount;
        this.attachObject = attachObject;
    }

    public SystemMessageType getType() {
        return type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public Object getAttachObject() {
        return attachObject;
    }
}
