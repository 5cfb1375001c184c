/*
 * Shows an app-update prompt built from an UpdateVersionBean and downloads the new APK when the
 * user accepts. onCreate fills in the update date, both versions and the notes. It then uses the
 * bean's result code to pick either an update-or-cancel pair (result 1) or a single update button
 * (any other value). Either update button passes the APK URL to onlyDownload, which chooses a
 * storage folder and starts UpdateAppManager.download. That call's callback drives the progress
 * bar and decides whether the dialog closes.
 */
package com.torrano.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.UpdateVersionBean;
import com.torrano.doctor.utils.AppHelper;
import com.torrano.doctor.utils.DateUtil;
import com.torrano.doctor.utils.LogUtils;
import com.torrano.doctor.utils.ToastUtils;

import java.io.File;

import update_app.UpdateAppBean;
import update_app.UpdateAppManager;
import update_app.http.OkGoUpdateHttpUtil;
import update_app.server.DownloadService;
import update_app.utils.HProgressDialogUtils;
import update_app.view.NumberProgressBar;

public class UpdateVersionDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_updateVersion)
    TextView tvUpdateVersion;
    @Bind(R.id.tv_nowVersion)
    TextView tvNowVersion;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.tv_updateTwo)
    TextView tvUpdateTwo;
    @Bind(R.id.rl_updateTwo)
    RelativeLayout rlUpdateTwo;
    @Bind(R.id.ll_update)
    LinearLayout llUpdate;
    @Bind(R.id.rl_update)
    RelativeLayout rlUpdate;
    @Bind(R.id.rl_cancle)
    RelativeLayout rlCancle;
    @Bind(R.id.tv_update)
    TextView tvUpdate;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;

    private Context context;
    private UpdateVersionBean bean;
    @Bind(R.id.npb)
    NumberProgressBar npb;

    /**
     * The theme id goes straight to Dialog; bean is read later by onCreate, onClick, the download
     * callback and onKeyDown, so its getData() must not be null.
     */
    public UpdateVersionDialog(Context context, int themeResId, UpdateVersionBean bean) {
        super(context, themeResId);
        this.bean = bean;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_updateversion);
        // Binding must follow setContentView so the views exist; the listeners and setText calls
        // below rely on the bound fields.
        ButterKnife.bind(this);
        rlCancle.setOnClickListener(this);
        rlUpdate.setOnClickListener(this);
        rlUpdateTwo.setOnClickListener(this);
        tvDate.setText("更新时间：" + DateUtil.longToStr(bean.getData().getCreateTime(), "yyyy-MM-dd"));
        tvUpdateVersion.setText("更新版本：" + bean.getData().getVersionName());
        // The installed version comes from the app's own package info, so the dialog shows the
        // offered and current versions side by side.
        tvNowVersion.setText("当前版本：" + AppHelper.getMyPackageInfo(context).versionName);
        tvContent.setText(bean.getData().getRemark());


        // Result 1 keeps the two-button row and hides the single button. Any other result hides
        // the row and disables its buttons, leaving rlUpdateTwo as the only action because cancel
        // is unreachable.
        if (bean.getResult() == 1) {
            rlUpdateTwo.setVisibility(View.GONE);
            rlUpdateTwo.setEnabled(false);
        } else {
            llUpdate.setVisibility(View.GONE);
            rlUpdate.setEnabled(false);
            rlCancle.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cancle:
                dismiss();
                break;
            // Both update paths hide all buttons before the download starts, so a second download
            // cannot be started; onError shows the single button again only when result is not 1.
            case R.id.rl_update:
                onlyDownload(bean.getData().getApkUrl());
                llUpdate.setVisibility(View.GONE);
                rlUpdateTwo.setVisibility(View.GONE);
                break;
            case R.id.rl_updateTwo:
                tvUpdateTwo.setText("正在下载中");
                tvUpdateTwo.setEnabled(false);
                llUpdate.setVisibility(View.GONE);
                rlUpdateTwo.setVisibility(View.GONE);
                onlyDownload(bean.getData().getApkUrl());
                break;
        }
    }

    public void onlyDownload(String url) {
        LogUtils.e("onlyDownload() called with: view ");
        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean
                .setApkFileUrl(url);

        //设置apk下载路径
        String targetPath = "";
        // External storage counts as usable when it is mounted, or when it is built in and not
        // removable.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ||
                !Environment.isExternalStorageRemovable()) { //判断sd卡是否存在
            try {
                // getExternalCacheDir can return null; the resulting exception is swallowed,
                // targetPath stays empty and the public Downloads folder is used instead.
                targetPath = context.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(targetPath)) {
                targetPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        } else {
            targetPath = context.getCacheDir().getAbsolutePath(); //没有外部存储
        }
        updateAppBean.setTargetPath(targetPath);
        //设置http请求实现类
        updateAppBean.setHttpManager(new OkGoUpdateHttpUtil());

        // The callback methods below update this dialog's progress bar and buttons and decide when
        // it closes.
        UpdateAppManager.download(context, updateAppBean, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
                npb.setVisibility(View.VISIBLE);
                LogUtils.e("<<<<<download", "onStart() called");

            }

            @Override
            public void onProgress(float progress, long totalSize) {
                // progress is treated as a fraction: 0.456 becomes Math.round(45.6) = 46 on a bar
                // whose maximum is 100.
                npb.setProgress(Math.round(progress * 100));
                npb.setMax(100);
                LogUtils.e("<<<<<download", "onProgress() called with: progress = [" + progress + "], totalSize = [" + totalSize + "]");
            }

            @Override
            public void setMax(long totalSize) {
                LogUtils.e("<<<<<download", "setMax() called with: totalSize = [" + totalSize + "]");
            }

            @Override
            public boolean onFinish(File file) {
                HProgressDialogUtils.cancel();
                // A finished download always closes the dialog, whichever button layout was shown.
                dismiss();
                LogUtils.e("<<<<<download", "onFinish() called with: file = [" + file.getAbsolutePath() + "]");
                return true;
            }

            @Override
            public void onError(String msg) {
                HProgressDialogUtils.cancel();
                // With result 1, a failed download just closes the dialog. Otherwise the progress
                // bar is hidden and the single button gets its starting label back, re-enabled and
                // shown, so the user can retry.
                if (bean.getResult() == 1) {
                    dismiss();
                } else {
                    npb.setVisibility(View.GONE);
                    tvUpdateTwo.setText("立即更新");
                    tvUpdateTwo.setEnabled(true);
                    rlUpdateTwo.setVisibility(View.VISIBLE);
                }
                LogUtils.e("<<<<<download", "onError() called with: msg = [" + msg + "]");
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                LogUtils.e("<<<<<download", "onInstallAppAndAppOnForeground() called with: file = [" + file + "]");
                return false;
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With result 2 the back key only shows a toast and the dialog stays open; any other
        // result closes it. The method returns false in every case, so the key is never reported
        // as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bean.getResult() == 2) {
                ToastUtils.showShort(context, "请更新应用");
            } else {
                dismiss();
            }

        }
        return false;
    }
}
