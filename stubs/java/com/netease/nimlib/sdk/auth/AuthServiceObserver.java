/** Stand-in for the NIM IM SDK: login state changes. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {

    /**
     * @param register true adds the observer, false removes it
     */
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
