/*
 * Empty service that does no work of its own. START_STICKY asks the system to recreate it after
 * its process is killed.
 */
package com.torrano.doctor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推的推送服务：由 PushManager.initialize 注册并启动，保持推送在后台运行
 */
public class GetuiPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
