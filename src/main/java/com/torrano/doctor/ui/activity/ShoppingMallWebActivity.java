/*
 * Shows a shopping mall web page in a WebView and lets that page start Alipay or WeChat payments
 * through a JavaScript bridge. initView builds the page URL from the "path" extra plus user and
 * device ids, configures the WebView and records each started page URL in pageUrl. Every bridge
 * method checks that URL's host against the host of path before acting. Each payment ends either
 * in paySuccess, which calls back into the page's script, or in a toast on failure.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.PayAlipayH5Demo;
import com.torrano.doctor.bean.PayResult;
import com.torrano.doctor.bean.PayWeiXinH5Demo;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.LogUtils;
import com.torrano.doctor.utils.StatusBarUtil;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.Util;
import com.torrano.doctor.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShoppingMallWebActivity extends BaseActivity {
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    String path;
    private volatile String pageUrl;
    private Thread thread;
    private IWXAPI iwxapi;
    /**
     * Created with no Looper argument while the activity is constructed on the main thread, so
     * handleMessage runs there; aliPay's worker thread posts its result here with what set to 1
     * and the raw result string in obj.
     */
    Handler handler = new Handler()   {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtils.e(">>>>>data支付宝支付成功");

                        paySuccess();
                    } else {
                        LogUtils.e("支付宝支付失败");
                        // 判断resultStatus 为非9000则代表可能支付失败
                        ToastUtils.showShort(ShoppingMallWebActivity.this,"支付宝支付失败");
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
        StatusBarUtil.setStatusBarDarkTheme(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_mall_web;
    }

    @Override
    public void initView() {
        setHeadBoolean(true);
        // The mall address comes from the launching intent; isMallPage later uses its host as the
        // only host allowed to call the bridge.
        path = getIntent().getStringExtra("path");
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);// 解决图片不显示  网页设置这个不屏蔽网络图
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(false);
        webSettings.setTextZoom(100);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不读缓存，只从网络获取数据
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setDomStorageEnabled(true);         //设置适应Html5的一些方法
        // WebView timers are shared by all WebViews in the process, so this restarts them if
        // another screen paused them.
        webView.resumeTimers();

        webView.clearCache(true);
        // path is followed directly by "consumerId=", so it must already end in "?" or "&" for the
        // query string to be well formed.
        webView.loadUrl(path+"consumerId="+ Constant.id+"&consumerType=1&isYhMall=no&mac="+ Util.getUUID());
        LogUtils.e("sssssssss",path+"consumerId="+ Constant.id+"&consumerType=1&isYhMall=no&mac="+ Util.getUUID());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Written on the main thread and read from the bridge thread in isMallPage, which
                // is why pageUrl is volatile.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
                try {
                    // At 100 the bar is hidden; any lower value only updates its progress.
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    } else {
                        progressBar.setProgress(progress);//设置进度值
                    }
                } catch (Exception e) {

                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.i("tag", "url=" + url);
                Log.i("tag", "userAgent=" + userAgent);
                Log.i("tag", "contentDisposition=" + contentDisposition);
                Log.i("tag", "mimetype=" + mimetype);
                Log.i("tag", "contentLength=" + contentLength);
                // Downloads are not saved by the WebView; the URL is handed to whatever app
                // handles ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView.addJavascriptInterface(new webInterface(), "Android");
    }
    /**
     * Bridge methods run on a WebView background thread, not the main thread, and each returns
     * without acting unless isMallPage accepts the current page.
     */
    class webInterface {
        @JavascriptInterface
        public void exitYhMall() {
            if (!isMallPage()) {
                return;
            }
             finish();
        }
        @JavascriptInterface
        public void reload() {
            if (!isMallPage()) {
                return;
            }
            // reload must run on the WebView's own thread, so it is posted rather than called
            // directly.
            webView.post(() -> webView.reload());
        }
        @JavascriptInterface
        public void payYhMoney(String payStr,String type) {
            if (!isMallPage()) {
                return;
            }
            // type "1" parses payStr as an Alipay payload and passes its inner payStr string to
            // aliPay; "2" parses a WeChat payload for wxPay; other values do nothing.
            if(type.equals("1")){
                PayAlipayH5Demo bean = new Gson().fromJson(payStr, PayAlipayH5Demo.class);
                aliPay(bean.getData().getPayStr());
            }else if(type.equals("2")){
                PayWeiXinH5Demo weiXinH5Demo = new Gson().fromJson(payStr, PayWeiXinH5Demo.class);
                wxPay(weiXinH5Demo);
            }else if(type.equals("3")){
            }
        }


    }
    /**
     * Builds and registers the WeChat API client with the appid from the payload, then sends a
     * PayReq only when WeChat is installed and supports the API, otherwise showing a toast. The
     * numeric timestamp is turned into a string for PayReq.
     */
    public void wxPay(PayWeiXinH5Demo weiXinH5Demo) {
        iwxapi = WXAPIFactory.createWXAPI(this, weiXinH5Demo.getData().getAppid()); //初始化微信api
        iwxapi.registerApp(weiXinH5Demo.getData().getAppid()); //注册appid
        LogUtils.i(">>>>>微信支付");
        if (iwxapi.isWXAppInstalled() && iwxapi.isWXAppSupportAPI()) {
            PayReq request = new PayReq();
            request.appId = weiXinH5Demo.getData().getAppid();
            request.partnerId = weiXinH5Demo.getData().getPartnerid();
            request.prepayId = weiXinH5Demo.getData().getPrepayid();
            request.nonceStr = weiXinH5Demo.getData().getNoncestr();
            request.timeStamp = weiXinH5Demo.getData().getTimestamp() + "";
            request.packageValue = weiXinH5Demo.getData().getPackageX();
            request.sign = weiXinH5Demo.getData().getSign();
            iwxapi.sendReq(request);//发送调起微信的请求
        } else {
            ToastUtils.showShort(this,"请先安装或者更新微信");
        }
        // This listener is registered whether or not a request was sent; errCode 0 runs
        // paySuccess, any other code shows errStr followed by the code.
        WXPayEntryActivity.setOnWXPayLinstener((errCode, errStr) -> {
            if (errCode == 0) { //成功
                LogUtils.e(">>>>>data微信支付成功");
                paySuccess();
            } else { //失败
                ToastUtils.showShort(this,errStr + errCode);
            }
        });
    }

    private void paySuccess() {
        // Loading a javascript: URL runs the page's own paySuccess() function in the current page.
        webView.loadUrl("javascript:paySuccess()");
    }

    /**
     * Compares the host of path with the host of the most recently started page, ignoring letter
     * case. Returns false when either URL is still null or the current page has no host, so
     * nothing passes before a page has started loading.
     */
    private boolean isMallPage() {
        String current = pageUrl;
        if (current == null || path == null) {
            return false;
        }
        String mallHost = Uri.parse(path).getHost();
        return mallHost != null && mallHost.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and the result
     * string reaches the main thread through handler.
     */
    public void aliPay(String orderInfo) {
        //开启新线程进行支付，不用阻塞主线程
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ShoppingMallWebActivity.this);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = 1; //标记当前是支付宝支付结果
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        //启动支付线程
        thread = new Thread(payRunnable);
        thread.start();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only when there is no earlier page does
        // the activity's own back handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void noFastClick(View v) {

    }

    @Override
    public void initData() {

    }
}
