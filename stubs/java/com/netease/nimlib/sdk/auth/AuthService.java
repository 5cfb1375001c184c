/** Stand-in for the NIM IM SDK: login and logout. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {

    /**
     * Any non-empty account and token log in (status LOGINED); otherwise the call fails with
     * ResponseCode.RES_EPASSWORD.
     */
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
