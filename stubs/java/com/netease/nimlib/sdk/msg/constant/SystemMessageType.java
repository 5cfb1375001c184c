/** Stand-in for the NIM IM SDK: kinds of system message. */
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    /** 好友添加相关，附件是 AddFriendNotify */
    AddFriend
}
