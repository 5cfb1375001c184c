/*
 * Base screen that wraps each subclass layout in a shared shell with a title bar, and offers title
 * and right-button setters, a blocking progress dialog, throttled click handling and intent
 * helpers. onCreate fixes the order: shell layout, subclass layout into the content frame, view
 * binding, title-bar lookup, then initView, initData and status bar styling. Each instance joins
 * Constant.finishActivity on create and leaves it on destroy, while pause and resume report page
 * analytics.
 */
package com.torrano.doctor.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.DensityUtils;
import com.torrano.doctor.utils.LogUtils;
import com.torrano.doctor.utils.MyUtils;
import com.torrano.doctor.utils.StatusBarUtil;
import com.torrano.doctor.utils.TimeUtils;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected TextView mTvBaseTitle;
    protected ImageView mIvBaseBack;
    protected TextView mTvBaseRight;
    private View mViewTitle;
    private ImageView mIvBaseRight;
    private ProgressDialog progressDialog;
    private String tag = getClass().getSimpleName();
    private FrameLayout mFlContent;
    private long lastClick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shell goes in through the superclass method, so it replaces the window content; the
        // subclass layout then passes through the overridden setContentView below and lands inside
        // fl_content.
        super.setContentView(R.layout.activity_base);
        Constant.finishActivity.add(this);
        DensityUtils.setDensity(getApplication(), 375.0F);
        setContentView(getLayoutId());
        // Binding runs after the subclass layout is in place, so its views can be found. initView
        // and initData run after the title-bar fields are set, so they may call the title setters.
        ButterKnife.bind(this);  //绑定到butterknife
        mViewTitle = findViewById(R.id.view_title);
        mIvBaseBack = (ImageView) findViewById(R.id.iv_base_back);
        mTvBaseTitle = (TextView) findViewById(R.id.tv_base_title);
        mTvBaseRight = (TextView) findViewById(R.id.tv_base_right);
        mIvBaseRight = (ImageView) findViewById(R.id.iv_base_right);
        initView();  //初始化view
        initData();  //初始化数据
        setStatusBar();
        Log.i("ckim", "BaseActivity=" + this.getClass().getName());
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    public abstract void noFastClick(View v);

    @Override
    public void setContentView(int layoutResID) {
        setContentView(inflate(layoutResID));
    }

    @Override
    public void setContentView(View view) {
        // Every content view, including any a subclass sets later, is added at index 0 of the
        // shell's fl_content frame instead of replacing the shell. This needs the shell layout to
        // be set already, or fl_content is not found.
        mFlContent = (FrameLayout) findViewById(R.id.fl_content);
        mFlContent.addView(view, 0);
    }

    public void setDefaultStyle(String title) {
        setTitle(title);
        setLeftClickListener(v -> finish());
    }

    public void setTitle(String title) {
        mTvBaseTitle.setText(title);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        mIvBaseBack.setOnClickListener(listener);
    }

    public void setRightText(String rightText) {
        mTvBaseRight.setVisibility(View.VISIBLE);
        mTvBaseRight.setText(rightText);
    }
    public void setRightTextVisible(boolean isShow) {
        mTvBaseRight.setVisibility(isShow?View.VISIBLE:View.GONE);
    }


    public void setRightDrawable(@DrawableRes int resId) {
        mIvBaseRight.setVisibility(View.VISIBLE);
        // The drawable is set as the background, not the image source, so it is scaled to the
        // view's bounds.
        mIvBaseRight.setBackground(getResources().getDrawable(resId));
    }

    public void setRightDrawableVisible(boolean isShow) {
        mIvBaseRight.setVisibility(isShow?View.VISIBLE:View.GONE);
    }


    public void setRightTextAndClickListener(String rightText, View.OnClickListener listener) {
        setRightText(rightText);
        mTvBaseRight.setOnClickListener(listener);
    }


    public void setRightDrawableAndClickListener(@DrawableRes int resId, View.OnClickListener listener) {
        setRightDrawable(resId);
        mIvBaseRight.setOnClickListener(listener);
    }

    /**
     * The flag is inverted: true hides the title bar and false shows it.
     */
    public void setHeadBoolean(boolean flag) {
        mViewTitle.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示加载中的提示框
     */
    public void showProgressDialog() {
        // Each call builds a new dialog and overwrites the field, so dismissProgressDialog closes
        // only the most recent one. Back presses and outside touches cannot dismiss it.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("正在提交信息，请稍后...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 隐藏提示框
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void setStatusBar() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color._19a0f4));
        StatusBarUtil.setStatusBarDarkTheme(this, false);

    }


    /**
     * 防暴击
     */
    @Override
    public void onClick(View v) {
        // Clicks rejected by fastClick are dropped before the keyboard is hidden or noFastClick
        // runs; subclasses handle their clicks in noFastClick.
        if (!fastClick()) {
            return;
        }
        MyUtils.hideSoftKeyboard(this);
        if (null != v.getTag()) {
            LogUtils.d("onClick", "onClick " + v.getTag() + ",Time:" + TimeUtils.getNowTimeString());
        }
        Log.d("onClick", "onClick " + v.getTag() + ",Time:" + TimeUtils.getNowTimeString());
        noFastClick(v);
    }

    /**
     * 判断是否点击过快
     *
     * @return true 就是没有点击过快 false:就是点击过快
     */
    private boolean fastClick() {
        // A click within 500 ms of the last accepted one is rejected without updating lastClick,
        // so the window is measured from accepted clicks only: after a click accepted at 1000, a
        // click at 1400 (400 ms later) is dropped, and one at 1600 (600 ms later) passes and
        // becomes the new mark.
        if ((System.currentTimeMillis() - lastClick) <= 500L) {
            return false;
        }
        lastClick = System.currentTimeMillis();
        return true;
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle starts the activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected final View inflate(int layoutResID) {
        return getLayoutInflater().inflate(layoutResID, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end is reported before the session pause, mirroring onResume, where page start
        // follows the session resume.
        MobclickAgent.onPageEnd(getClass().getName());  //统计页面
        MobclickAgent.onPause(this);   //统计时长

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getName());  //统计页面
    }

    @Override
    protected void onDestroy() {
        // Removes this instance from the registry by identity, stopping at the first match.
        for (int i = 0; i < Constant.finishActivity.size(); i++) {
            if (Constant.finishActivity.get(i) == this) {
                Constant.finishActivity.remove(i);
                break;
            }
        }
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels OkGo requests tagged with this class's full name, so only requests tagged that
        // way are stopped when the screen closes.
        OkGo.getInstance().cancelTag(this.getClass().getName());
    }


}
