/** Stand-in for the NIM IM SDK: kinds of message. */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    image,
    audio,
    custom
}
