/** Stand-in for the NIM IM SDK: kinds of session. */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P,
    Team
}
