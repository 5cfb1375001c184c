/*
 * Shows one article, video or audio item in a WebView and lets the doctor favourite it or send it
 * on. initData reads the item's extras, configures the WebView, loads a page URL built from those
 * extras, and then asks the server for the current favourite state, which sets the state field and
 * the button label. setCollection later posts that state to toggle it. The send button's behaviour
 * depends on the source extra: it sends an IM link message, broadcasts the item, or opens
 * GroupHairActivity. The activity joins the shared Constant.activities list in onCreate and leaves
 * it in onDestroy, and the send paths use that list to finish other screens.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.CollectStateBean;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.LogUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.torrano.doctor.utils.Util;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.business.session.link.LinkAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class WebActivity extends BaseActivity {
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.rl_collection)
    RelativeLayout rlCollection;
    @Bind(R.id.rl_send_out)
    RelativeLayout rlSendOut;
    @Bind(R.id.relativeLayout)
    LinearLayout relativeLayout;
    /**
     * Base page URL from the extra. initData appends query parameters only for loading, while the
     * send paths pass on this bare value.
     */
    String url;
    String title;
    String id;
    /**
     * A value of "0" selects the article query. Any other value, null included, picks the video or
     * audio query based on sourceType.
     */
    String sourceChannel;
    TextView tvCollection;
    String userId;
    /**
     * Chooses the send behaviour in noFastClick. When it is "followUp", the action layout is
     * hidden and the title back button finishes instead of stepping back through web history.
     */
    String source;
    /**
     * Sent as status by setCollection: "1" while the item is favourited and "0" otherwise.
     * getCollectState overwrites it from the server, and a successful setCollection flips it.
     */
    String state = "0";
    String sourceType;
    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Pairs with the removal in onDestroy. The personal, team and groupHair send paths finish
        // activities taken from this list.
        Constant.activities.add(this);
    }

    @Override
    public void initView() {
        rlSendOut.setOnClickListener(this);
        rlCollection.setOnClickListener(this);
        // Looked up by id rather than bound. Both network callbacks write its label, so it must be
        // set before either response arrives.
        tvCollection = (TextView) findViewById(R.id.tv_collection);
    }

    @Override
    public void initData() {
        userId = getIntent().getStringExtra("userId");
        source = getIntent().getStringExtra("source");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        sourceChannel = getIntent().getStringExtra("sourceChannel");
        sourceType = getIntent().getStringExtra("sourceType");
        if (title != null) {
            setTitle(title);
        }
        // In follow-up mode this button closes the screen even when there is web history.
        // Otherwise it steps back one page first and finishes only when there is no history left.
        setLeftClickListener(v -> {
            if (webView.canGoBack() && !"followUp".equals(source)) {
                webView.goBack();
            } else {
                finish();
            }
        });
        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from API 21. Compatibility mode lets an HTTPS page still
        // load some HTTP resources, such as images.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // 允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        //设置是否支持缩放
        webSettings.setSupportZoom(true);

        //设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true);
        //不显示放大缩小控件
        webSettings.setBuiltInZoomControls(false);
        // A fixed 100 percent text zoom keeps the page's font size independent of the system font
        // scale.
        webSettings.setTextZoom(100);

        // 提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // Needed for page scripts that use localStorage or sessionStorage.
        webSettings.setDomStorageEnabled(true);
        // pauseTimers in onDestroy pauses JavaScript timers for every WebView in the process, so a
        // new instance must resume them here or its page scripts would stay frozen.
        webView.resumeTimers();
        //清除缓存
        webView.clearCache(true);
        // Example: with sourceChannel "0", url "base" and id "5", this loads
        // base?type=article&articleId=5&doctorId=<Constant.id>&isDoctorOpen=doctorOpen&mac=<device
        // id>. The "?" assumes the base URL has no query string of its own.
        if ("0".equals(sourceChannel)){
            webView.loadUrl(url + "?type=article&articleId=" + id + "&doctorId=" + Constant.id +"&isDoctorOpen=doctorOpen&mac="+Util.getUUID());
            LogUtils.e("sssssssss",url + "?type=article&articleId=" + id + "&doctorId=" + Constant.id +"&isDoctorOpen=doctorOpen&mac="+Util.getUUID());
        }else {
            // Non-article items use id= instead of articleId=, with type=video when sourceType
            // equals the video label and type=audio for any other value.
            if (sourceType.equals("视频")){
                webView.loadUrl(url + "?type=video&id=" + id +"&isDoctorOpen=doctorOpen&doctorId="+Constant.id +"&mac="+Util.getUUID());
                LogUtils.e("sssssssss",url + "?type=video&id=" + id +"&isDoctorOpen=doctorOpen&doctorId="+Constant.id +"&mac="+Util.getUUID());
            }else {
                webView.loadUrl(url + "?type=audio&id=" + id +"&isDoctorOpen=doctorOpen&doctorId="+Constant.id  +"&mac="+Util.getUUID());
                LogUtils.e("sssssssss",url + "?type=audio&id=" + id +"&isDoctorOpen=doctorOpen&doctorId="+Constant.id  +"&mac="+Util.getUUID());
            }
        }
        // Returning false lets the WebView load every link inside itself instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    // The bar is hidden once loading reaches 100. Below that, each callback only
                    // moves its progress.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setProgress(newProgress);

                    }
                } catch (Exception e) {
                }
            }


        });
        // Downloads are not handled in this activity. The URL is handed to whatever app resolves
        // ACTION_VIEW for that URI, after its details are logged.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Log.i("tag", "url=" + url);
                Log.i("tag", "userAgent=" + userAgent);
                Log.i("tag", "contentDisposition=" + contentDisposition);
                Log.i("tag", "mimetype=" + mimetype);
                Log.i("tag", "contentLength=" + contentLength);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // JS交互
        webView.addJavascriptInterface(new webInterface(), "Android");

        // Follow-up mode hides the whole favourite and send bar, so noFastClick gets no clicks
        // from it in that mode.
        if (source != null && source.equals("followUp")) {
            relativeLayout.setVisibility(View.GONE);
        }
        // Runs after the page load has started. The favourite label stays at its layout default
        // until this response arrives.
        getCollectState();
    }

    /**
     * Handles clicks on the favourite and send buttons registered in initView.
     */
    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.rl_collection:
                setCollection();
                break;
            case R.id.rl_send_out:
                // With no source, this opens GroupHairActivity and passes the item id under the
                // userId key, together with title, type, the bare url and sourceChannel.
                if (source == null) {
                    startActivity(new Intent(this, GroupHairActivity.class).putExtra("userId", id).putExtra("title", title).putExtra("type",sourceType).putExtra("url", url).putExtra("sourceChannel", sourceChannel));
                } else {
                    if (source.equals("personal")) {
                        // A personal source sends the item as a one-to-one custom message to the
                        // account extra. It then closes the other tracked screens and returns to
                        // IMActivity.
                        SessionTypeEnum sessionType = SessionTypeEnum.P2P;
                        LinkAttachment msgAttachment = new LinkAttachment();
                        msgAttachment.setTitle(title);
                        msgAttachment.setId(id);
                        msgAttachment.setArticleType(sourceType);
                        msgAttachment.setUrl(url);
                        msgAttachment.setSourceChannel(sourceChannel);
                        // The message text is a fixed label prefix followed by the title. The
                        // attachment carries the title, id, type, url and sourceChannel.
                        String content = "图文链接：" + msgAttachment.getTitle();
                        IMMessage message = MessageBuilder.createCustomMessage(getIntent().getStringExtra("account"), sessionType, content, msgAttachment);
                        NIMClient.getService(MsgService.class).sendMessage(message, false);
                        // Every other registered activity is finished, but this one is skipped so
                        // it can still start IMActivity and then finish itself.
                        for (int i = 0; i < Constant.activities.size(); i++) {
                            if (Constant.activities.get(i) != this) {
                                Constant.activities.get(i).finish();
                            }
                        }
                        // CLEAR_TOP together with SINGLE_TOP reuses an IMActivity already in the
                        // task and delivers this intent to it, instead of stacking a new one. The
                        // prescription extra comes from Constant.prescriptionAuth, which
                        // WelcomeActivity sets at login.
                        startActivity(new Intent(this, IMActivity.class)
                                .putExtra("prescription", Constant.prescriptionAuth)
                                .putExtra("orderNo", getIntent().getStringExtra("orderNo"))
                                .putExtra("account", getIntent().getStringExtra("account"))
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("state", getIntent().getStringExtra("state")));
                        // The list is emptied because every other entry was just finished. This
                        // activity's own removal in onDestroy then finds nothing to remove.
                        Constant.activities.clear();
                        finish();
                    } else if (source.equals("team")) {
                        // The team path mirrors the personal one but uses a Team session and
                        // returns to IMTeamActivity, passing only the account extra.
                        SessionTypeEnum sessionType = SessionTypeEnum.Team;
                        LinkAttachment msgAttachment = new LinkAttachment();
                        msgAttachment.setTitle(title);
                        msgAttachment.setId(id);
                        msgAttachment.setArticleType(sourceType);
                        msgAttachment.setUrl(url);
                        msgAttachment.setSourceChannel(sourceChannel);
                        String content = "图文链接：" + msgAttachment.getTitle();
                        IMMessage message = MessageBuilder.createCustomMessage(getIntent().getStringExtra("account"), sessionType, content, msgAttachment);
                        NIMClient.getService(MsgService.class).sendMessage(message, false);
                        for (int i = 0; i < Constant.activities.size(); i++) {
                            if (Constant.activities.get(i) != this) {
                                Constant.activities.get(i).finish();
                            }
                        }
                        startActivity(new Intent(this, IMTeamActivity.class).putExtra("account", getIntent().getStringExtra("account")).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        Constant.activities.clear();
                        finish();
                    } else if (source.equals("groupHair")) {
                        // For a groupHair source, the item is broadcast with the action
                        // "groupHair" and no IM message is sent. Every listed activity is then
                        // finished, this one included.
                        Intent intent = new Intent("groupHair");
                        intent.putExtra("url", url);
                        intent.putExtra("title", title);
                        intent.putExtra("id", id);
                        intent.putExtra("type",sourceType);
                        intent.putExtra("sourceChannel", sourceChannel);
                        sendBroadcast(intent);
                        for (int i = 0; i < Constant.activities.size(); i++) {
                            // finish only schedules destruction, so the onDestroy removals run
                            // later and this loop's index and size stay valid while it iterates.
                            Constant.activities.get(i).finish();
                        }
                        finish();
                    } else {
                        // Any other source value falls back to the same GroupHairActivity launch
                        // used when source is null.
                        startActivity(new Intent(this, GroupHairActivity.class).putExtra("userId", id).putExtra("title", title).putExtra("type",sourceType).putExtra("url", url).putExtra("sourceChannel", sourceChannel));
                    }
                }
                break;
        }

    }

    // 监听回退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back through web history first. Unlike the title button, it
        // does not check for the followUp source.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Leaves the shared list first so later send paths do not try to finish an activity that
        // is already being destroyed.
        Constant.activities.remove(this);
        if ((webView != null)) {
            Log.d("destroy", "webView");
            webView.clearHistory();
            webView.clearCache(true);
            // Loading a blank page stops the current page's content before the WebView is torn
            // down.
            webView.loadUrl("about:blank");
            webView.freeMemory();
            // This pauses timers for every WebView in the process, which is why initData calls
            // resumeTimers.
            webView.pauseTimers();
            webView.removeAllViews();
            webView.destroy();
            // The field is set to null so any later null check, such as the one above, sees the
            // WebView as gone.
            webView = null;
        }
        super.onDestroy();
    }

    class webInterface {
        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        @JavascriptInterface
        public void toMineCoin() {

        }
        /**
         * 与js交互时用到的方法，在js里直接调用的
         */

        // 这边的方法名要和你h5的方法名一致，不然你页面改变不了的
        @JavascriptInterface
        public void updateCoin(int coin) {
        }
    }

    /**
     * Posts the current state as status and flips it locally only when the result is 1. Example:
     * with state "0", the request carries status "0", and success sets state to "1" and the label
     * to the cancel-favourite text.
     */
    public void setCollection() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        // The sourceChannel key is left out of the request when the extra is null.
        if (sourceChannel!=null){
            map.put("sourceChannel", sourceChannel);
        }
        map.put("sourceType", sourceType);
        map.put("status", state);
        map.put("sourceId", id);
        JSONObject jobj = new JSONObject(map);
        PostRequest postRequest = OkGo.post(UrlUtil.getCollection())
                .upJson(jobj)
                .tag(getClass().getName());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseResultBean resultBean = new Gson().fromJson(s, BaseResultBean.class);
                // A result of 1 means success. For any other result, a non-null jwtCode is passed
                // to JwtCodeUtils and the server message toast is skipped.
                if (resultBean.getResult() == 1) {
                    ToastUtils.showShort(WebActivity.this, "操作成功");
                    if (state.equals("1")) {
                        state = "0";
                        tvCollection.setText("收藏");
                    } else {
                        state = "1";
                        tvCollection.setText("取消收藏");
                    }
                } else {
                    if (resultBean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(WebActivity.this, resultBean.getJwtCode());
                        return;
                    }
                    ToastUtils.showShort(WebActivity.this, resultBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network failure the state and label stay unchanged, so the next tap sends
                // the same status again.
                super.onError(call, response, e);
                ToastUtils.showShort(WebActivity.this, "网络请求失败");
            }
        });
    }

    /**
     * Called once from initData. A returned state of "17" maps to state "0" and the favourite
     * label, and any other value maps to "1" and the cancel-favourite label.
     */
    public void getCollectState() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sourceChannel", sourceChannel);
        map.put("doctorId", Constant.id);
        map.put("sourceId", id);
        JSONObject jobj = new JSONObject(map);
        PostRequest postRequest = OkGo.post(UrlUtil.getCollectState())
                .upJson(jobj)
                .tag(getClass().getName());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                CollectStateBean collectStateBean = new Gson().fromJson(s, CollectStateBean.class);
                if (collectStateBean.getResult() == 1) {
                    if (collectStateBean.getData().getState().equals("17")) {
                        state = "0";
                        tvCollection.setText("收藏");
                    } else {
                        state = "1";
                        tvCollection.setText("取消收藏");
                    }
                } else {
                    // Handled like setCollection: a jwtCode takes priority over showing the server
                    // message.
                    if (collectStateBean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(WebActivity.this, collectStateBean.getJwtCode());
                        return;
                    }
                    ToastUtils.showShort(WebActivity.this, collectStateBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(WebActivity.this, "网络请求失败");
            }
        });
    }
}
