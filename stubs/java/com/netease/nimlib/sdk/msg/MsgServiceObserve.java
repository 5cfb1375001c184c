/** Stand-in for the NIM IM SDK: message-related events. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

public interface MsgServiceObserve {

    /**
     * @param register true adds the observer, false removes it
     */
    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);
}
