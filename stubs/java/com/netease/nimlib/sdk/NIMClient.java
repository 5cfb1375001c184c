/** Stand-in for the NIM IM SDK: entry point of an in-process IM service; teams and user profiles come from the IM server's stand-in at doctor.server. */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.local.NimCore;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    /**
     * Starts the service with empty stores. With a login info that has an account and a token
     * the client is logged in at once (automatic login).
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NimCore.init(context, loginInfo, options);
    }

    /**
     * The one implementation of a service interface (AuthService, MsgService, TeamService, ...).
     */
    public static <T> T getService(Class<T> clazz) {
        return NimCore.getService(clazz);
    }

    public static StatusCode getStatus() {
        return NimCore.auth().getStatus();
    }

    /**
     * This service shows no system notifications, so the switch has nothing to turn on or off.
     */
    public static void toggleNotification(boolean on) {
    }
}
