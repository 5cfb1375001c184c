/** Stand-in for the NIM IM SDK: each session's messages and the recent contacts, in memory; a team message goes only from a member. */
package com.netease.nimlib.local;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each session's messages in a list and one recent contact per session, all in memory, under
 * a key of session type and id (P2P when the type is null), with the public methods guarded by the
 * instance lock. Sent and received messages both go through store, which appends the message,
 * refreshes or creates the recent contact's time and summary, then tells the message and
 * recent-contact observers. A team message sent while an IM server is set stays sending until
 * searchTeam answers whether the logged-in account is a member.
 */
public class MsgServiceImpl implements MsgService, MsgServiceObserve, SystemMessageObserver {
    private final Map<String, List<IMMessage>> messages = new HashMap<>();
    private final Map<String, RecentContact> recents = new LinkedHashMap<>();
    private MsgAttachmentParser parser;

    private final ObserverList<CustomNotification> notificationObservers = new ObserverList<>();
    private final ObserverList<SystemMessage> systemMessageObservers = new ObserverList<>();
    private final ObserverList<IMMessage> messageObservers = new ObserverList<>();
    private final ObserverList<RecentContact> recentObservers = new ObserverList<>();

    /**
     * With an IM server, a team message is kept as sending until the server's team says whether
     * the account is a member: then it is sent, or fails.
     */
    @Override
    public synchronized InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
        if (message == null || TextUtils.isEmpty(message.getSessionId())) {
            return LocalFuture.failure(ResponseCode.RES_EPARAM);
        }
        final boolean checked = message.getSessionType() == SessionTypeEnum.Team && NimServer.enabled();
        if (message instanceof IMMessageImpl) {
            IMMessageImpl impl = (IMMessageImpl) message;
            impl.setDirect(MsgDirectionEnum.Out);
            impl.setStatus(checked ? MsgStatusEnum.sending : MsgStatusEnum.success);
            impl.setAttachment(passThroughParser(impl.getAttachment()));
        }
        if (resend) {
            removeMessage(message);
        }
        store(message);
        // Without a team check the send succeeds at once and nothing goes over the network, unlike
        // the NIM SDK, whose sends can fail for connection or server reasons.
        if (!checked) {
            return LocalFuture.success(null);
        }
        final PendingFuture<Void> future = new PendingFuture<>();
        NimCore.getService(TeamServiceImpl.class).searchTeam(message.getSessionId()).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                sent(team.isMyTeam());
            }

            @Override
            public void onFailed(int code) {
                sent(false);
            }

            @Override
            public void onException(Throwable exception) {
                sent(false);
            }

            private void sent(boolean member) {
                if (message instanceof IMMessageImpl) {
                    ((IMMessageImpl) message).setStatus(member ? MsgStatusEnum.success : MsgStatusEnum.fail);
                }
                messageObservers.notify(message);
                if (member) {
                    future.success(null);
                } else {
                    future.failure(ResponseCode.RES_ENONEXIST);
                }
            }
        });
        return future;
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        if (notification == null) {
            return LocalFuture.failure(ResponseCode.RES_EPARAM);
        }
        notificationObservers.notify(notification);
        return LocalFuture.success(null);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public synchronized RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        return recents.get(key(contactId, sessionType));
    }

    @Override
    public synchronized RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean save) {
        RecentContact recent = new RecentContactImpl(contactId, sessionType, tag, time, "");
        if (save) {
            recents.put(key(contactId, sessionType), recent);
            recentObservers.notify(recent);
        }
        return recent;
    }

    @Override
    public synchronized void updateRecentAndNotify(RecentContact recent) {
        if (recent == null) {
            return;
        }
        recents.put(key(recent.getContactId(), recent.getSessionType()), recent);
        recentObservers.notify(recent);
    }

    @Override
    public synchronized void deleteRecentContact2(String contactId, SessionTypeEnum sessionType) {
        RecentContact removed = recents.remove(key(contactId, sessionType));
        if (removed != null) {
            recentObservers.notify(removed);
        }
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        notificationObservers.register(observer, register);
    }

    @Override
    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        systemMessageObservers.register(observer, register);
    }

    // ---- the kit's and the receiving side's access to the store ----

    /**
     * A message from the peer arrives in its session (direction In). For a P2P session the sender
     * is the session's account.
     */
    public synchronized void receiveMessage(IMMessage message) {
        if (message instanceof IMMessageImpl) {
            IMMessageImpl impl = (IMMessageImpl) message;
            impl.setDirect(MsgDirectionEnum.In);
            impl.setStatus(MsgStatusEnum.success);
            if (impl.getSessionType() == SessionTypeEnum.P2P) {
                impl.setFromAccount(impl.getSessionId());
            }
            impl.setAttachment(passThroughParser(impl.getAttachment()));
        }
        store(message);
    }

    /**
     * A system message (e.g. a patient adding the doctor as a friend) reaches the observers.
     */
    public void receiveSystemMessage(SystemMessage message) {
        systemMessageObservers.notify(message);
    }

    /**
     * The session's messages, oldest first.
     */
    public synchronized List<IMMessage> queryMessages(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = messages.get(key(sessionId, sessionType));
        return list != null ? new ArrayList<>(list) : new ArrayList<IMMessage>();
    }

    /**
     * All recent contacts, newest first.
     */
    public synchronized List<RecentContact> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>(recents.values());
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    /**
     * Told of every message stored, sent or received.
     */
    public void observeMessage(Observer<IMMessage> observer, boolean register) {
        messageObservers.register(observer, register);
    }

    /**
     * Told of every recent contact created, changed or deleted.
     */
    public void observeRecentContact(Observer<RecentContact> observer, boolean register) {
        recentObservers.register(observer, register);
    }

    private void store(IMMessage message) {
        String key = key(message.getSessionId(), message.getSessionType());
        List<IMMessage> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        list.add(message);

        RecentContact recent = recents.get(key);
        if (recent instanceof RecentContactImpl) {
            ((RecentContactImpl) recent).setLastMessage(message.getTime(), summary(message));
        } else {
            long tag = recent != null ? recent.getTag() : 0;
            recent = new RecentContactImpl(message.getSessionId(), message.getSessionType(), tag, message.getTime(), summary(message));
            recents.put(key, recent);
        }
        messageObservers.notify(message);
        recentObservers.notify(recent);
    }

    private void removeMessage(IMMessage message) {
        List<IMMessage> list = messages.get(key(message.getSessionId(), message.getSessionType()));
        if (list == null) {
            return;
        }
        for (Iterator<IMMessage> it = list.iterator(); it.hasNext(); ) {
            if (it.next().getUuid().equals(message.getUuid())) {
                it.remove();
            }
        }
    }

    /**
     * A custom attachment travels as toJson(false) and is read back by the registered parser, as
     * the receiver would read it. Without a parser, or when it can't read the text, the object
     * is kept as it is.
     */
    private MsgAttachment passThroughParser(MsgAttachment attachment) {
        if (attachment == null || parser == null) {
            return attachment;
        }
        MsgAttachment parsed = parser.parse(attachment.toJson(false));
        return parsed != null ? parsed : attachment;
    }

    private static String summary(IMMessage message) {
        if (!TextUtils.isEmpty(message.getContent())) {
            return message.getContent();
        }
        MsgTypeEnum type = message.getMsgType();
        if (type == MsgTypeEnum.image) {
            return "[图片]";
        } else if (type == MsgTypeEnum.audio) {
            return "[语音]";
        } else if (type == MsgTypeEnum.custom) {
            return "[自定义消息]";
        }
        return "";
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return (sessionType != null ? sessionType : SessionTypeEnum.P2P).name() + "/" + sessionId;
    }
}
