/** Stand-in for OkGo 2.x's StringCallback: receives the answer body as text. */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Both methods run on the main thread.
 */
public abstract class StringCallback {

    /** Called with the body of a 2xx answer. */
    public abstract void onSuccess(String s, Call call, Response response);

    /**
     * Called when the call fails: an IO failure (response is null) or an answer outside 2xx.
     */
    public void onError(Call call, Response response, Exception e) {
    }
}
