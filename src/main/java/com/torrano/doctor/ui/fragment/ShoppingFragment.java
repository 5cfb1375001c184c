/*
 * Shows a shopping-mall page in a WebView and connects that page to native screens and payments.
 * initData fetches the mall URL, stores its host in mallHost, and loads it with consumer and
 * device parameters appended. The WebViewClient keeps pageHost matched to the page being loaded,
 * and every script-callable method in webInterface returns early unless the two hosts match.
 * Payment requests from the page go to Alipay on a worker thread, with the result sent back
 * through handler, or to WeChat, with the result sent back through a listener. Both success paths
 * call the page's paySuccess() script function.
 */
package com.torrano.doctor.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.PayAlipayH5Demo;
import com.torrano.doctor.bean.PayResult;
import com.torrano.doctor.bean.PayWeiXinH5Demo;
import com.torrano.doctor.bean.ShoppingMallBean;
import com.torrano.doctor.ui.activity.ShoppingMallWebActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.LogUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.torrano.doctor.utils.Util;
import com.torrano.doctor.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import okhttp3.Call;
import okhttp3.Response;

public class ShoppingFragment extends BaseFragment {
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Null until getShoppingMall succeeds, so isMallPage is false before then. It is volatile
     * because JavascriptInterface methods read it on a WebView thread that is not the UI thread.
     */
    private volatile String mallHost;
    /**
     * Host of the page last reported by onPageStarted or onPageFinished; a null URL makes it null.
     */
    private volatile String pageHost;

    /**
     * True only when both hosts are known and equal apart from case, so "Mall.Host" matches
     * "mall.host". A null mallHost makes equalsIgnoreCase return false.
     */
    private boolean isMallPage() {
        String host = pageHost;
        return host != null && host.equalsIgnoreCase(mallHost);
    }

    @Override
    public void initView(View view) {
        WebSettings webSettings = webView.getSettings();
        // Mixed-content settings exist only from API 21. Compatibility mode lets some http
        // resources load inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //获取WebView 设置
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportZoom(Boolean.TRUE);// 设置可以支持缩放
        webSettings.setLoadWithOverviewMode(Boolean.TRUE);// 以概览模式加载页面
        webSettings.setBuiltInZoomControls(false);// 不使用内置缩放控件
        webSettings.setTextZoom(100);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染优先级
        // Together with clearCache(true) below, this makes each load fetch from the network
        // instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setDomStorageEnabled(true);// 设置保存dom数据
        // WebView timers are global to the process, so this restarts JavaScript timers for every
        // WebView.
        webView.resumeTimers();
        webView.clearCache(true);// 清除缓存
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link inside this WebView instead of passing it to
                // another app.
                return false;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The host is recorded as soon as navigation starts, so bridge calls from the new
                // page are checked against that page's host.
                pageHost = url == null ? null : Uri.parse(url).getHost();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Read again at finish so pageHost matches the URL the WebView reports as
                // finished.
                pageHost = url == null ? null : Uri.parse(url).getHost();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //newProgress==100时，代表网页加载完成
                try {
                    // The catch swallows any exception, for example when unbind has already nulled
                    // progressBar but the page is still loading.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setProgress(newProgress);
                    }
                } catch (Exception e) {
                }
            }
        });
        //设置url 下载的监听
        webView.setDownloadListener((String url, String userAgent, String contentDisposition, String mimetype, long contentLength) -> {
            Log.i("tag", "url=" + url);
            Log.i("tag", "userAgent=" + userAgent);
            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);
            // The WebView does not download files itself. Each download URL is handed to whatever
            // app handles ACTION_VIEW for it, such as a browser.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });
        // Page script reaches the webInterface methods as window.Android.
        webView.addJavascriptInterface(new webInterface(), "Android");
    }

    /**
     * Methods called from page script. Each checks isMallPage first. Each go method
     * passes the page-supplied path to ShoppingMallWebActivity unchanged.
     */
    class webInterface {
        @JavascriptInterface
        public void reload(){
            if (!isMallPage()) {
                return;
            }
            // Bridge calls arrive off the UI thread, and the WebView may only be used on the UI
            // thread, so the reload is posted.
            webView.post(() -> webView.reload());
        }
        @JavascriptInterface
        public void goCart(String path) {
            if (!isMallPage()) {
                return;
            }
            startActivity(new Intent(mContext, ShoppingMallWebActivity.class).putExtra("path",path));
        }
        @JavascriptInterface
        public void goSearch(String path) {
            if (!isMallPage()) {
                return;
            }
            startActivity(new Intent(mContext, ShoppingMallWebActivity.class).putExtra("path",path));
        }
        @JavascriptInterface
        public void goMyOrder(String path) {
            if (!isMallPage()) {
                return;
            }
            startActivity(new Intent(mContext, ShoppingMallWebActivity.class).putExtra("path",path));
        }
        @JavascriptInterface
        public void goDetail(String path) {
            if (!isMallPage()) {
                return;
            }
            startActivity(new Intent(mContext, ShoppingMallWebActivity.class).putExtra("path",path));
        }

        /**
         *
         * @param data      支付数据（JSON）
         * @param paymentWay  1 支付宝   2微信
         */
        @JavascriptInterface
        public void payYhMoney(String data, String paymentWay) {
            if (!isMallPage()) {
                return;
            }
            // Values other than "1" or "2" do nothing. A null paymentWay makes equals throw.
            if(paymentWay.equals("1")){
                // Only the pay string from the parsed data object is passed to aliPay.
                PayAlipayH5Demo payAlipayH5Demo=new Gson().fromJson(data,PayAlipayH5Demo.class);
                aliPay(payAlipayH5Demo.getData().getPayStr());
            }else if(paymentWay.equals("2")){
                PayWeiXinH5Demo payWeiXinH5Demo = new Gson().fromJson(data, PayWeiXinH5Demo.class);
                wxPay(payWeiXinH5Demo);
            }
        }
    }

    @Override
    public void initData() {
        // Nothing is loaded into the WebView until this request succeeds.
        getShoppingMall();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping;
    }

    @Override
    protected void onViewClick(View v) {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The current page reloads each time the fragment resumes, for example after returning
        // from ShoppingMallWebActivity or a payment app.
        webView.reload();
    }

    public void wxPay(PayWeiXinH5Demo weiXinH5Demo) {
        // Both the API instance and its registration use the app id sent in the payment data.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, weiXinH5Demo.getData().getAppid());
        msgApi.registerApp(weiXinH5Demo.getData().getAppid());
        LogUtils.i(">>>>>微信支付");
        // If WeChat is not installed or does not support the API, the user sees a toast and no
        // request is sent.
        if (msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {
            PayReq req = new PayReq();
            req.appId = weiXinH5Demo.getData().getAppid();
            req.partnerId = weiXinH5Demo.getData().getPartnerid();
            req.prepayId = weiXinH5Demo.getData().getPrepayid();
            req.nonceStr = weiXinH5Demo.getData().getNoncestr();
            // Appending "" turns the numeric timestamp into the String that PayReq holds.
            req.timeStamp = weiXinH5Demo.getData().getTimestamp() + "";
            req.packageValue = weiXinH5Demo.getData().getPackageX();
            req.sign = weiXinH5Demo.getData().getSign();
            msgApi.sendReq(req);
        } else {
            ToastUtils.showShort(mContext, "请先安装或者更新微信");
        }
        // The listener is registered after sendReq, and also when no request was sent. Code 0
        // calls paySuccess. Any other code shows errStr followed by the code, so "failed" with -1
        // displays "failed-1".
        WXPayEntryActivity.setOnWXPayLinstener((errCode, errStr) -> {
            if (errCode == 0) {
                LogUtils.e(">>>>>data微信支付成功");
                paySuccess();
            } else {
                ToastUtils.showShort(mContext, errStr + errCode);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // msg.obj is the raw result string returned by PayTask.pay, which PayResult
                    // parses.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtils.e(">>>>>data支付宝支付成功");
                        paySuccess();
                    } else {
                        LogUtils.e("支付宝支付失败");
                        ToastUtils.showShort(mContext, "支付宝支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void paySuccess() {
        // Calls a global paySuccess function that the loaded page must define; otherwise nothing
        // happens on the page.
        webView.loadUrl("javascript:paySuccess()");
    }


    public void aliPay(final String payInfo) {
        // PayTask.pay blocks until the payment flow returns, so it runs on a new thread, and the
        // result is handed back through handler.
        Runnable payRunnable = () -> {
            PayTask task = new PayTask(getActivity());
            String result = task.pay(payInfo, true);

            Message msg = new Message();
            // 1 is the only what value that handler acts on.
            msg.what = 1;
            msg.obj = result;
            handler.sendMessage(msg);
        };


        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    public void getShoppingMall() {
        // The request is tagged with this class's name so OkGo can cancel it by that tag.
        OkGo.get(UrlUtil.getShoppingMall())
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ShoppingMallBean shoppingMallBean=new Gson().fromJson(s,ShoppingMallBean.class);
                        // Any result other than 1 shows the server's msg. A null data object or
                        // empty path loads nothing and shows nothing.
                        if(shoppingMallBean.getResult()==1){
                            if(shoppingMallBean.getData()!=null&&!TextUtils.isEmpty(shoppingMallBean.getData().getPath())){
                                // mallHost is set before loadUrl so it is already known when the
                                // page's script first calls the bridge. Only a query is appended,
                                // so the loaded URL has the same host.
                                mallHost = Uri.parse(shoppingMallBean.getData().getPath()).getHost();
                                // A path "p" becomes
                                // "p?consumerId=<Constant.id>&consumerType=1&version=2&mac=<UUID>".
                                webView.loadUrl(shoppingMallBean.getData().getPath()+"?consumerId="+Constant.id+"&consumerType=1&version=2&mac="+ Util.getUUID());
                                LogUtils.e("sssssssss",shoppingMallBean.getData().getPath()+"?consumerId="+Constant.id+"&consumerType=1&version=2&mac="+ Util.getUUID());
                            }
                        }else{
                            ToastUtils.showShort(mContext,shoppingMallBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure the user sees a toast, and the page stays empty until
                        // initData runs again.
                        ToastUtils.showShort(mContext, "网络请求失败");
                    }
                });
    }
}
