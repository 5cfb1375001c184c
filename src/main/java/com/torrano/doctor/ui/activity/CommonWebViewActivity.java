/*
 * Builds its view tree in code: a full-size WebView with a thin horizontal progress bar over its
 * top edge. It then loads the url from its intent. getLayoutId returns 0, which the overridden
 * setContentView takes as the cue to build that tree, so webView and progressBar are created
 * inside that call. The back key and the title bar's left button both step back through the page
 * history before closing. onDestroy stops and destroys the WebView.
 */
package com.torrano.doctor.ui.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.torrano.doctor.utils.ToastUtils;

/**
 * 通用网页：显示 extra "url" 的页面，标题取 extra "title"。界面在代码里创建，没有布局文件。
 */
public class CommonWebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * BaseActivity 用 getLayoutId() 调这里；0 表示用代码创建的界面
     */
    @Override
    public void setContentView(int layoutResID) {
        if (layoutResID == 0) {
            // Calls the View overload rather than this int one, so there is no recursion.
            setContentView(createContentView());
        } else {
            super.setContentView(layoutResID);
        }
    }

    private View createContentView() {
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The horizontal style with a maximum of 100 matches the 0 to 100 progress that
        // WebChromeClient reports.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density)));
        return root;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        // A missing title becomes an empty string rather than null.
        setDefaultStyle(title == null ? "" : title);
        // 返回键先在网页里后退，退到头才关闭页面
        setLeftClickListener(v -> onBackPressed());
    }

    @Override
    public void initData() {
        WebSettings webSettings = webView.getSettings();
        // Mixed-content mode exists only from API 21. Compatibility mode lets an https page load
        // some http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // A fixed 100% text zoom stops pages from following the system font size.
        webSettings.setTextZoom(100);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在本页打开 http(s) 链接
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar reappears at the start of each page load and is hidden when the page
                // finishes.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });

        String url = getIntent().getStringExtra("url");
        // With no url, the bar is hidden and the page stays blank, but the activity stays open.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(this, "链接地址为空");
            progressBar.setVisibility(View.GONE);
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // The null check covers the case where the view tree was never built.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void noFastClick(View v) {

    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Stopping first ends any load still in progress before the WebView is destroyed.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
