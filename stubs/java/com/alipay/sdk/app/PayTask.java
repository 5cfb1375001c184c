/** Stand-in for the Alipay SDK's PayTask. No Alipay here: every payment comes back cancelled. */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Answers each order the way Alipay answers one the user backs out of: resultStatus 6001.
 */
public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Returns the result string "resultStatus={6001};memo={...};result={}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
