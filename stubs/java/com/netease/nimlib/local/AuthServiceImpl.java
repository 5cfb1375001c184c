/** Stand-in for the NIM IM SDK: accepts any non-empty account and token; a login then queries the account's teams. */
package com.netease.nimlib.local;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class AuthServiceImpl implements AuthService, AuthServiceObserver {
    private final ObserverList<StatusCode> statusObservers = new ObserverList<>();
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return LocalFuture.failure(ResponseCode.RES_EPASSWORD);
        }
        account = info.getAccount();
        changeStatus(StatusCode.LOGINED);
        NimCore.getService(TeamServiceImpl.class).queryTeamList();
        return LocalFuture.success(info);
    }

    @Override
    public void logout() {
        account = null;
        changeStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        statusObservers.register(observer, register);
    }

    public StatusCode getStatus() {
        return status;
    }

    /**
     * The logged-in account, or null.
     */
    public String getAccount() {
        return status == StatusCode.LOGINED ? account : null;
    }

    /**
     * Sets the state and tells the observers, e.g. StatusCode.KICKOUT for a forced logout.
     */
    public void changeStatus(StatusCode code) {
        status = code;
        statusObservers.notify(code);
    }
}
