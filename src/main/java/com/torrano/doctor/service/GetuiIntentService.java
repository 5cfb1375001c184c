/*
 * Short-lived service that reads a push client id from each start intent and stores it in
 * Constant.clientid and in preferences. When the id differs from the stored one, it clears the
 * upload flag. It stops itself after every command.
 */
package com.torrano.doctor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

/**
 * 接收个推消息的服务：由 PushManager.registerPushIntentService 注册。
 * 收到 extra "clientid" 时保存到偏好 "clientid" 和 Constant.clientid，应用下次启动时读回。
 */
public class GetuiIntentService extends Service {

    /** 携带个推 client id 的 extra */
    public static final String EXTRA_CLIENT_ID = "clientid";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onReceiveClientId(intent.getStringExtra(EXTRA_CLIENT_ID));
        }
        // stopSelf(startId) stops the service only if no newer start request has arrived.
        // START_NOT_STICKY means a killed process does not restart it with a null intent.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void onReceiveClientId(String clientid) {
        // An empty or missing id changes nothing, and the last stored id is kept.
        if (TextUtils.isEmpty(clientid)) {
            return;
        }
        // 换了新的 client id 时要重新上传给服务器(MainActivity 按 upload_client_id 判断)
        if (!clientid.equals(SPHelper.getString("clientid", ""))) {
            // Example: the stored id is "a" and "b" arrives, so the flag is removed and the next
            // check sees it unset and uploads again; if "a" arrives again, the flag stays.
            SPHelper.remove("upload_client_id");
        }
        Constant.clientid = clientid;
        SPHelper.put("clientid", clientid);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
