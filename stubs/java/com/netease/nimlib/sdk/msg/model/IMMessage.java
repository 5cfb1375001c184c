/** Stand-in for the NIM IM SDK: a chat message. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface IMMessage {

    String getUuid();

    /**
     * The peer's account (P2P) or the team id (Team).
     */
    String getSessionId();

    SessionTypeEnum getSessionType();

    MsgTypeEnum getMsgType();

    String getContent();

    /**
     * The custom attachment, or null for text, image and audio messages.
     */
    MsgAttachment getAttachment();

    MsgDirectionEnum getDirect();

    String getFromAccount();

    long getTime();

    MsgStatusEnum getStatus();
}
