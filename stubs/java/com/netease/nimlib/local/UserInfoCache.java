/** Stand-in for the NIM IM SDK: the user profiles (names) of the IM server, asked for once per account and kept. */
package com.netease.nimlib.local;

import com.google.gson.JsonElement;
import com.netease.nimlib.sdk.Observer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoCache {
    /** account -> name (null while asked or when the server has none) */
    private final Map<String, String> names = new HashMap<>();
    private final ObserverList<List<String>> observers = new ObserverList<>();

    /**
     * @return the account's name, or null until the server has answered (the observers are then
     * told) or when it has none
     */
    public synchronized String getName(final String account) {
        if (account == null || names.containsKey(account) || !NimServer.enabled()) {
            return account != null ? names.get(account) : null;
        }
        names.put(account, null);
        NimServer.call("user", Collections.singletonMap("accid", account), new NimServer.Answer() {
            @Override
            public void onAnswer(JsonElement data) {
                JsonElement name = data != null ? data.getAsJsonObject().get("name") : null;
                if (name != null && !name.isJsonNull()) {
                    synchronized (UserInfoCache.this) {
                        names.put(account, name.getAsString());
                    }
                    observers.notify(Collections.singletonList(account));
                }
            }
        });
        return null;
    }

    /**
     * Told of the accounts whose profile arrived.
     */
    public void observeUserInfoUpdate(Observer<List<String>> observer, boolean register) {
        observers.register(observer, register);
    }
}
