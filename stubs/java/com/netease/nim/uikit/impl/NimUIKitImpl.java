/** Stand-in for the NIM UIKit: the kit's state (options, observables, registered view holders and session actions). */
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.local.FriendServiceImpl;
import com.netease.nimlib.local.TeamServiceImpl;
import com.netease.nimlib.local.UserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NimUIKitImpl {
    private static Context context;
    private static UIKitOptions options = new UIKitOptions();
    /** No pushes leave this process; the provider is kept for the app's set-up. */
    private static CustomPushContentProvider customPushContentProvider;
    private static OnlineStateContentProvider onlineStateContentProvider;

    private static ContactChangedObservable contactChangedObservable = new ContactChangedObservable();
    private static UserInfoObservable userInfoObservable = new UserInfoObservable();
    private static TeamChangedObservable teamChangedObservable = new TeamChangedObservable();
    private static OnlineStateChangeObservable onlineStateChangeObservable = new OnlineStateChangeObservable();
    private static final TeamProvider teamProvider = new TeamProvider();

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionCustomization commonTeamSessionCustomization;

    /** Team, user profile and friend changes of the SDK reach the kit's observables. */
    private static final Observer<List<Team>> teamForwarder = new Observer<List<Team>>() {
        @Override
        public void onEvent(List<Team> teams) {
            teamChangedObservable.notifyTeamDataUpdate(teams);
        }
    };
    private static final Observer<List<String>> userForwarder = new Observer<List<String>>() {
        @Override
        public void onEvent(List<String> accounts) {
            userInfoObservable.notifyUserInfoChanged(accounts);
        }
    };
    private static final Observer<List<String>> friendForwarder = new Observer<List<String>>() {
        @Override
        public void onEvent(List<String> accounts) {
            contactChangedObservable.notifyAddedOrUpdated(accounts);
        }
    };

    private NimUIKitImpl() {
    }

    /**
     * Call after NIMClient.init; starts with no registrations.
     */
    public static void init(Context appContext, UIKitOptions uiKitOptions) {
        context = appContext.getApplicationContext();
        options = uiKitOptions != null ? uiKitOptions : new UIKitOptions();
        customPushContentProvider = null;
        onlineStateContentProvider = null;
        contactChangedObservable = new ContactChangedObservable();
        userInfoObservable = new UserInfoObservable();
        teamChangedObservable = new TeamChangedObservable();
        onlineStateChangeObservable = new OnlineStateChangeObservable();
        viewHolders.clear();
        commonP2PSessionCustomization = null;
        commonTeamSessionCustomization = null;
        NIMClient.getService(TeamServiceImpl.class).observeTeamUpdate(teamForwarder, true);
        NIMClient.getService(FriendServiceImpl.class).observeFriendChange(friendForwarder, true);
        NIMClient.getService(UserInfoCache.class).observeUserInfoUpdate(userForwarder, true);
    }

    public static Context getContext() {
        return context;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    /**
     * True once the app has given an OnlineStateContentProvider.
     */
    public static boolean enableOnlineState() {
        return onlineStateContentProvider != null;
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return onlineStateChangeObservable;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return teamChangedObservable;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    /**
     * The holder registered for the attachment's class (or a super class), or null.
     */
    public static Class<? extends MsgViewHolderBase> getMsgViewHolder(MsgAttachment attachment) {
        if (attachment == null) {
            return null;
        }
        for (Class<?> c = attachment.getClass(); c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> holder = viewHolders.get(c);
            if (holder != null) {
                return holder;
            }
        }
        // An attachment with no registered holder gives null in this stub, where the kit falls
        // back to its holder for unknown messages.
        return null;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return commonP2PSessionCustomization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        commonTeamSessionCustomization = customization;
    }

    public static SessionCustomization getCommonTeamSessionCustomization() {
        return commonTeamSessionCustomization;
    }
}
