/** Stand-in for the NIM IM SDK: the friend fields that can be changed. */
package com.netease.nimlib.sdk.friend.constant;

public enum FriendFieldEnum {
    /** 备注名 */
    ALIAS
}
