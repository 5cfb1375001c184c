/** Stand-in for the NIM IM SDK: one row of the recent sessions. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {

    String getContactId();

    SessionTypeEnum getSessionType();

    /**
     * App-defined bits; the app uses bit 1 for "pinned on top".
     */
    long getTag();

    void setTag(long tag);

    /**
     * Time of the last message, or the time given when the contact was created empty.
     */
    long getTime();

    /**
     * Text of the last message ("[图片]", "[语音]" for media).
     */
    String getContent();
}
