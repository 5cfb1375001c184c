/** Stand-in for the NIM IM SDK: incoming system messages. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public interface SystemMessageObserver {

    /**
     * @param register true adds the observer, false removes it
     */
    void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register);
}
