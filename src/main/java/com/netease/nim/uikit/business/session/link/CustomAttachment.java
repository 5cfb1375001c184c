package com.netease.nim.uikit.business.session.link;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

/**
 * Serializable so that a subclass passed as an Intent extra is read back with its type.
 */
public abstract class CustomAttachment implements MsgAttachment, Serializable {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * A null data object skips parseData and leaves every field at its default.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
