package com.torrano.doctor.nim;

import com.torrano.doctor.nim.config.preference.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

/**
 * 主进程中云信的全局监听
 */
public class NIMInitManager {

    private static final NIMInitManager instance = new NIMInitManager();

    public static NIMInitManager getInstance() {
        return instance;
    }

    private NIMInitManager() {
    }

    /**
     * @param register true 注册，false 注销
     */
    public void init(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }

    /**
     * When the SDK gives up logging in by itself (kicked out, token rejected, ...), the saved
     * token is dropped so the next start doesn't log in with it again. The next successful
     * LoginNim saves a new one.
     */
    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLoginForever()) {
                Preferences.saveUserToken("");
                NIMCache.setAccount(null);
            }
        }
    };
}
