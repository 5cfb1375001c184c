/** Stand-in for the NIM IM SDK: folds the three outcomes of a call into one onResult. */
package com.netease.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {

    /**
     * @param code      ResponseCode.RES_SUCCESS on success, the error code otherwise
     * @param result    the result on success, else null
     * @param exception the exception, if the call threw
     */
    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(ResponseCode.RES_SUCCESS, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(ResponseCode.RES_EXCEPTION, null, exception);
    }
}
