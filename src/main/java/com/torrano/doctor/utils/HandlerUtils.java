/*
 * Defines a main-thread Handler that holds its listener only through a WeakReference. This lets a
 * pending message outlive the screen that created it without keeping that screen reachable.
 */
package com.torrano.doctor.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 防内存泄漏的 Handler：消息交给弱引用的监听者处理
 */
public class HandlerUtils {

    public static class TimerHandler extends Handler {
        private final WeakReference<OnDoMessageListener> mListenerWeakReference;

        public TimerHandler(OnDoMessageListener listener) {
            // Bound to the main looper, so doMessage always runs on the UI thread, whichever
            // thread created the handler.
            super(Looper.getMainLooper());
            mListenerWeakReference = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 监听者已被回收时消息被丢弃
            OnDoMessageListener listener = mListenerWeakReference.get();
            // Messages that arrive after the listener has been garbage collected are simply
            // dropped.
            if (listener != null) {
                listener.doMessage(msg);
            }
        }
    }

    public interface OnDoMessageListener {
        void doMessage(Message msg);
    }
}
