/** Stand-in for the NIM IM SDK: a recent contact kept in memory. */
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * A session's recent-contact entry: id and session type fixed, tag changeable, last-message time
 * and summary replaced together.
 */
public class RecentContactImpl implements RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private long tag;
    private long time;
    private String content;

    public RecentContactImpl(String contactId, SessionTypeEnum sessionType, long tag, long time, String content) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.tag = tag;
        this.time = time;
        this.content = content;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getContent() {
        return content;
    }

    void setLastMessage(long time, String content) {
        this.time = time;
        this.content = content;
    }
}
