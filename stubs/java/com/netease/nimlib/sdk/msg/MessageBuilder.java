/** Stand-in for the NIM IM SDK: builds outgoing messages from the logged-in account. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.local.IMMessageImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.text, text);
    }

    /**
     * @param displayName the image's name, shown instead of the path
     */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        IMMessageImpl message = new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.image, "[图片]");
        message.setFile(file, displayName, 0);
        return message;
    }

    /**
     * @param duration length in milliseconds
     */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        IMMessageImpl message = new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.audio, "[语音]");
        message.setFile(file, file != null ? file.getName() : null, duration);
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, null, attachment);
    }

    /**
     * @param content the text shown where the attachment can't be (recent contacts, pushes)
     */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        IMMessageImpl message = new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.custom, content);
        message.setAttachment(attachment);
        return message;
    }
}
