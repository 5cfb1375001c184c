package com.torrano.doctor.nim.event;

import android.text.TextUtils;

import com.torrano.doctor.nim.NIMCache;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

/**
 * 在线状态文案。Only the doctor's own state is known to the client; other accounts get null
 * (nothing is shown).
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        return getDisplay(account);
    }

    @Override
    public String getDetailDisplay(String account) {
        return getDisplay(account);
    }

    private String getDisplay(String account) {
        if (TextUtils.isEmpty(account) || !account.equals(NIMCache.getAccount())) {
            return null;
        }
        return NIMClient.getStatus() == StatusCode.LOGINED ? "在线" : "离线";
    }
}
