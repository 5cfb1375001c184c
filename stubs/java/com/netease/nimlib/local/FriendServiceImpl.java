/** Stand-in for the NIM IM SDK: the friends and their aliases, in memory. */
package com.netease.nimlib.local;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendServiceImpl implements FriendService {
    /** account -> alias (null when none) */
    private final Map<String, String> friends = new HashMap<>();
    private final ObserverList<List<String>> friendObservers = new ObserverList<>();

    @Override
    public synchronized boolean isMyFriend(String account) {
        return account != null && friends.containsKey(account);
    }

    @Override
    public synchronized InvocationFuture<Void> addFriend(AddFriendData data) {
        if (data == null || TextUtils.isEmpty(data.getAccount())) {
            return LocalFuture.failure(ResponseCode.RES_EPARAM);
        }
        // Only DIRECT_ADD changes anything. A VERIFY_REQUEST, which in the SDK sends a friend
        // request, is dropped here but still reports success.
        if (data.getVerifyType() == VerifyType.DIRECT_ADD && !friends.containsKey(data.getAccount())) {
            friends.put(data.getAccount(), null);
            friendObservers.notify(Collections.singletonList(data.getAccount()));
        }
        return LocalFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        if (!isMyFriend(account)) {
            return LocalFuture.failure(ResponseCode.RES_ENONEXIST);
        }
        // Only the alias is kept. Other fields, such as EXTENSION, are dropped, yet observers are
        // still told.
        if (fields != null && fields.containsKey(FriendFieldEnum.ALIAS)) {
            Object alias = fields.get(FriendFieldEnum.ALIAS);
            friends.put(account, alias != null ? alias.toString() : null);
        }
        friendObservers.notify(Collections.singletonList(account));
        return LocalFuture.success(null);
    }

    // ---- the kit's access ----

    /**
     * @return the friend's alias, or null
     */
    public synchronized String getAlias(String account) {
        return account != null ? friends.get(account) : null;
    }

    /**
     * Told of the accounts added as friends or changed.
     */
    public void observeFriendChange(Observer<List<String>> observer, boolean register) {
        friendObservers.register(observer, register);
    }
}
