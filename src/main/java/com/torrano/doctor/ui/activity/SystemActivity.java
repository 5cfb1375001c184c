/*
 * Settings screen that shows the app version and the size of the NIM SDK's thumbnail, image and
 * audio cache, and handles taps on its rows. Clearing the cache asks for confirmation and reuses
 * the same fileTypes list as the size query. Logging out removes stored user keys, logs out of
 * NIM, blanks the shared Constant fields, finishes other tracked activities and opens
 * LoginActivity.
 */
package com.torrano.doctor.ui.activity;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.utils.AppHelper;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;
import com.torrano.doctor.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.misc.MiscService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SystemActivity extends BaseActivity {

    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.rl_del)
    RelativeLayout rlDel;
    @Bind(R.id.rl_version)
    RelativeLayout rlVersion;
    @Bind(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @Bind(R.id.btn_out)
    Button btn_out;
    @Bind(R.id.tv_size_dirc_cache)
    TextView tvSizeDircCache;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Override

    public int getLayoutId() {
           return R.layout.activity_system;
    }

    @Override
    public void initView() {
        setDefaultStyle("系统设置");
        // The five views registered here are exactly the ids switched on in noFastClick.
        rlPhone.setOnClickListener(this);
        rlDel.setOnClickListener(this);
        rlVersion.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        btn_out.setOnClickListener(this);
        PackageInfo myPackageInfo = AppHelper.getMyPackageInfo(this);
        tvVersion.setText(myPackageInfo.versionName);
    }

    /**
     * Shared by the size query in initData and the clear call in noFastClick, so both cover the
     * same three cache types.
     */
    List<DirCacheFileType> fileTypes = new ArrayList<>();
    @Override
    public void initData() {
        fileTypes.add(DirCacheFileType.THUMB);
        fileTypes.add(DirCacheFileType.IMAGE);
        fileTypes.add(DirCacheFileType.AUDIO);
        NIMClient.getService(MiscService.class).getSizeOfDirCache(fileTypes, 0, 0).setCallback(new RequestCallback<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                // The size arrives in bytes and is divided by 1024*1024; for 3,145,728 bytes div
                // gives "3.0" and the label reads "3.0M", while an empty cache reads "0.0M".
                tvSizeDircCache.setText(div(aLong,1024*1024,2)+"M");
            }
            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });

    }
    /**
     * Both numbers go through Double.toString into BigDecimal, the quotient is rounded half up to
     * scale places, then turned back into a double, so trailing zeros vanish: 1,572,864 over
     * 1,048,576 with scale 2 is 1.50 but returns "1.5". A negative scale throws before any
     * division.
     */
    public String div(Long v1, long v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.rl_phone:
                startActivity(ReplacePhoneActivity.class);
                break;
            case R.id.rl_del:
                // "0.0M" is what div produces for an empty cache and "0.00M" is what a successful
                // clear writes, so both mean there is nothing to clear.
                if(tvSizeDircCache.getText().toString().equals("0.00M") || tvSizeDircCache.getText().toString().equals("0.0M")){
                    ToastUtils.showShort("当前没有缓存无需清除");
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("确认清除缓存");
                builder.setNegativeButton("取消", (dialog, which) -> {

                });
                builder.setPositiveButton("确定", (dialog, which) -> {
                    NIMClient.getService(MiscService.class).clearDirCache(fileTypes, 0, 0).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            ToastUtils.showShort("清除成功");
                            // Writes the "0.00M" form that the empty-cache check above recognises.
                            tvSizeDircCache.setText("0.00M");
                        }

                        @Override
                        public void onFailed(int i) {
                            ToastUtils.showShort("清除失败");
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            ToastUtils.showShort("清除失败");
                        }
                    });
                });
                builder.show();
                break;
            case R.id.rl_version:
                startActivity(VersionActivity.class);
                break;
            case R.id.rl_feedback:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.btn_out:
                // Stored user keys are removed before the NIM logout, and the matching static
                // Constant fields and the saved phone are blanked after it.
                SPHelper.remove("queryDoctorState");
                SPHelper.remove("departId");
                SPHelper.remove("id");
                SPHelper.remove("name");
                SPHelper.remove("departNm");
                SPHelper.remove("upload_client_id");
                SPHelper.remove("team_id");

                NIMClient.getService(AuthService.class).logout();
                Constant.name = "";
                Constant.id = "";
                SPHelper.putString(Constant.PHONE,"");
                Constant.departId = "";
                Constant.departNm = "";
                Constant.queryDoctorState = "";

                // The loop stops before the last index, so only entries up to size()-2 are
                // finished, and this activity is skipped if it appears among them.
                for (int i = 0; i < Constant.finishActivity.size()-1; i++) {
                    if (Constant.finishActivity.get(i) != this) {
                        Constant.finishActivity.get(i).finish();
                    }
                }
                startActivity(LoginActivity.class);
                finish();
                break;
        }
    }

}
