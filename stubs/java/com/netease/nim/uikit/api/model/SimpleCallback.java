/** Stand-in for the NIM UIKit: a one-method result callback. */
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {

    /**
     * @param code ResponseCode.RES_SUCCESS on success, the error code otherwise
     */
    void onResult(boolean success, T result, int code);
}
