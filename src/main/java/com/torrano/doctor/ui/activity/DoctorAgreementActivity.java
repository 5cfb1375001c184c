/*
 * Shows the doctor user agreement in a WebView. initData configures JavaScript, DOM storage, zoom
 * and caching, then clears the cache and loads the agreement URL with the device UUID appended as
 * the mac parameter.
 */
package com.torrano.doctor.ui.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.utils.LogUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.torrano.doctor.utils.Util;

//医生端用户协议
public class DoctorAgreementActivity extends BaseActivity {

    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_agreement;
    }

    @Override
    public void initView() {
        setDefaultStyle("益好医生端用户协议");

    }

    @Override
    public void initData() {

        WebSettings webSettings = webView.getSettings();

        // setMixedContentMode is only available from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        //不阻止加载网络图片
        webSettings.setBlockNetworkImage(false);
         /*缩放操作*/
        webSettings.setSupportZoom(true);  //支持缩放，默认为true。是下面那个的前提。
        webSettings.setLoadWithOverviewMode(true);  //自适应屏幕
        webSettings.setBuiltInZoomControls(false);  //设置内置的缩放控件。
        // Fixing text zoom at 100 keeps the page's text size independent of the system font-size
        // setting.
        webSettings.setTextZoom(100);  //设置文本的缩放倍数，默认为 100

        //其他细节操作

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //支持通过JS打开新窗口
        webSettings.setDatabaseEnabled(true);   //启动数据库功能
        webSettings.setLoadsImagesAutomatically(true);   //支持自动加载图片
        webSettings.setDomStorageEnabled(true);  //开启DOM存储
        // resumeTimers resumes JavaScript timers for every WebView in the process, not only this
        // one.
        webView.resumeTimers();

        // Passing true also deletes disk-cached files, so the page and its resources are fetched
        // again on each open despite LOAD_DEFAULT.
        webView.clearCache(true);

        // A UUID of abc gives the protocol URL followed by ?mac=abc; the same string is logged on
        // the next line.
        webView.loadUrl(UrlUtil.getUserProtocolUrl()+"?mac="+ Util.getUUID());
        LogUtils.e("sssssssss", UrlUtil.getUserProtocolUrl()+"?mac="+ Util.getUUID());
    }

    @Override
    public void noFastClick(View view) {

    }
}
