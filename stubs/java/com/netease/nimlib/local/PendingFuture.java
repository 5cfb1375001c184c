/** Stand-in for the NIM IM SDK: a call answered later (by the IM server); its callback runs on the main thread. */
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class PendingFuture<T> implements InvocationFuture<T> {
    private RequestCallback<T> callback;
    private LocalFuture<T> done;

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done != null) {
            done.setCallback(callback);
        }
    }

    synchronized void success(T result) {
        finish(LocalFuture.success(result));
    }

    synchronized void failure(int code) {
        finish(LocalFuture.<T>failure(code));
    }

    private void finish(LocalFuture<T> result) {
        done = result;
        if (callback != null) {
            done.setCallback(callback);
        }
    }
}
