/** Stand-in for the Getui push SDK's PushManager: a local client id, no server and no pushes. */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The client id is made once (a random UUID in hex) and kept in the app's shared preferences, so
 * it stays the same on this device. The registered intent service is handed the client id, as the
 * push service does once it has one.
 */
public class PushManager {

    private static final String PREFS = "getui_push";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userPushService) {
        getClientid(context);
    }

    public void registerPushIntentService(Context context, Class<?> userIntentService) {
        context.startService(new Intent(context, userIntentService).putExtra("clientid", getClientid(context)));
    }

    public synchronized String getClientid(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_CLIENT_ID, null);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }
}
