/** Stand-in for the NIM IM SDK: the logged-in account's friends and their aliases (in memory). */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.Map;

public interface FriendService {

    boolean isMyFriend(String account);

    /**
     * VerifyType.DIRECT_ADD makes the account a friend at once; VERIFY_REQUEST only sends a
     * request.
     */
    InvocationFuture<Void> addFriend(AddFriendData data);

    /**
     * Fails with ResponseCode.RES_ENONEXIST when the account is not a friend.
     */
    InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields);
}
