/** Stand-in for the NIM IM SDK: sends messages and keeps the recent sessions (in memory). */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface MsgService {

    /**
     * Stores the message in its session as sent (direction Out, status success) and makes it the
     * session's recent contact.
     *
     * @param resend true to send an earlier message again
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /**
     * Hands the notification to every observer registered with
     * MsgServiceObserve.observeCustomNotification (the peers live in this process).
     */
    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /**
     * @return the recent contact, or null if there is none
     */
    RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType);

    /**
     * @param save true stores it (and notifies), false only builds it
     */
    RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean save);

    /**
     * Stores the changed contact (e.g. a new tag) and notifies the recent-contact lists.
     */
    void updateRecentAndNotify(RecentContact recent);

    /**
     * Removes the recent contact; the session's messages stay.
     */
    void deleteRecentContact2(String contactId, SessionTypeEnum sessionType);
}
