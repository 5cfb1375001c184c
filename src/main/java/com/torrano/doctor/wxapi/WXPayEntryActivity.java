/*
 * Receives WeChat SDK callbacks for a payment. The SDK opens this Activity, handleIntent passes
 * the response to onResp, and onResp gives pay results to the static listener and then closes. It
 * shows only a centered wait message while open. Results reach a screen only if it registered with
 * setOnWXPayLinstener before the payment was started.
 */
package com.torrano.doctor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.torrano.doctor.utils.Constant;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信把支付结果送到这里，交给最近一次设置的监听者后立即关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static and shared across instances, so each call to the setter replaces the previous
     * listener.
     */
    private static OnWXPayListener onWXPayListener;

    private IWXAPI api;

    /**
     * 每次发起支付时设置，只有最近设置的监听者收到结果
     */
    public static void setOnWXPayLinstener(OnWXPayListener listener) {
        onWXPayListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvHint = new TextView(this);
        tvHint.setGravity(Gravity.CENTER);
        tvHint.setText("正在获取支付结果...");
        setContentView(tvHint);

        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID);
        // handleIntent returns false when the intent holds no SDK data, and then the Activity
        // closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest payment intent when this Activity is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * errCode：0 成功，-1 错误，-2 用户取消
     */
    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are passed on, but every response closes the Activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && onWXPayListener != null) {
            onWXPayListener.onPayResult(resp.errCode, resp.errStr);
        }
        finish();
    }

    public interface OnWXPayListener {
        void onPayResult(int errCode, String errStr);
    }
}
