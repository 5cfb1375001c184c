/*
 * Supplies the notification text for pushed custom messages. A message with no text of its own and
 * a CustomAttachment gets a bracketed label chosen by its attachment type. Every other case
 * returns null, so the SDK keeps its default text.
 */
package com.torrano.doctor.nim.mixpush;

import android.text.TextUtils;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.business.session.link.CustomAttachment;
import com.netease.nim.uikit.business.session.link.CustomAttachmentType;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * 自定义消息的推送文案
 */
public class DemoPushContentProvider implements CustomPushContentProvider {

    /**
     * Messages sent with a text (e.g. "图文链接：…") keep it; a custom message without one is
     * pushed as its kind. Null leaves the SDK's default text.
     */
    @Override
    public String getPushContent(IMMessage message) {
        // A message with any text returns null, and so does one whose attachment is not a
        // CustomAttachment; the instanceof test is also false for a null attachment.
        if (message == null || !TextUtils.isEmpty(message.getContent())
                || !(message.getAttachment() instanceof CustomAttachment)) {
            return null;
        }
        switch (((CustomAttachment) message.getAttachment()).getType()) {
            case CustomAttachmentType.LINK:
                return "[文章]";
            case CustomAttachmentType.CUSTOM_VIDEO:
                return "[视频]";
            case CustomAttachmentType.BLOOD_SUGAR:
                return "[血糖]";
            case CustomAttachmentType.DRUG:
                return "[药品]";
            case CustomAttachmentType.PRESCRIPTION:
                return "[处方]";
            case CustomAttachmentType.ECG:
                return "[心电]";
            // Any attachment type not listed here gets null and falls back to the SDK's own text.
            default:
                return null;
        }
    }

    /**
     * No extra payload.
     */
    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        return null;
    }
}
