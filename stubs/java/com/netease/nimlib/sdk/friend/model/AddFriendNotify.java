/** Stand-in for the NIM IM SDK: the attachment of a friend-related system message. */
package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;

public class AddFriendNotify implements Serializable {

    public enum Event {
        /** 对方直接添加您为好友 */
        RECV_ADD_FRIEND_DIRECT,
        /** 对方通过了您的好友验证请求 */
        RECV_AGREE_ADD_FRIEND,
        /** 对方拒绝了您的好友验证请求 */
        RECV_REJECT_ADD_FRIEND,
        /** 对方请求添加好友 */
        RECV_ADD_FRIEND_VERIFY_REQUEST
    }

    private final String account;
    private final Event event;
    private final String msg;

    public AddFriendNotify(String account, Event event, String msg) {
        this.account = account;
        this.event = event;
        this.msg = msg;
    }

    public String getAccount() {
        return account;
    }

    public Event getEvent() {
        return event;
    }

    /**
     * The text sent with the event.
     */
    public String getMsg() {
        return msg;
    }
}
