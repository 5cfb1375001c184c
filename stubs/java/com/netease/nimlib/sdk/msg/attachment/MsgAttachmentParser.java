/** Stand-in for the NIM IM SDK: turns a custom attachment's JSON back into an object. */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {

    MsgAttachment parse(String attach);
}
