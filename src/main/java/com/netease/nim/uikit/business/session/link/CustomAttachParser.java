/*
 * Turns the envelope JSON {"type": n, "data": {...}} into a CustomAttachment subclass, and builds
 * that envelope for sending. parse picks the class by type code, then hands the data object to
 * fromJson; packData is what CustomAttachment.toJson calls.
 */
package com.netease.nim.uikit.business.session.link;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing type unboxes null and throws, and the catch below then returns null.
            // Example: type 4 builds a BloodSugarAttachment.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);

            // An unlisted code, such as 3, leaves attachment null, so parse returns null.
            switch (type) {
                case CustomAttachmentType.LINK:
                    attachment = new LinkAttachment();
                    break;
                case CustomAttachmentType.DRUG:
                    attachment = new DrugAttachment();
                    break;
                case CustomAttachmentType.PRESCRIPTION:
                    attachment = new PrescriptionAttachment();
                    break;
                case CustomAttachmentType.BLOOD_SUGAR:
                    attachment=new BloodSugarAttachment();
                    break;
                case CustomAttachmentType.ECG:
                    attachment=new HealthEcgAttachment();
                    break;
                case CustomAttachmentType.CUSTOM_VIDEO:
                    attachment=new CustomVideoAttachment();
                    break;
            }

            // The attachment is assigned before fromJson, so if parseData throws, the exception is
            // swallowed and the partly filled object is returned.
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {

        }

        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // Null data omits the data key; parse then passes null, and fromJson skips parseData,
        // leaving the defaults.
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
