/** Stand-in for the NIM IM SDK: how a friend is added. */
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    /** 直接加为好友，对方无需验证 */
    DIRECT_ADD,
    /** 发送好友请求，对方同意后才是好友 */
    VERIFY_REQUEST
}
