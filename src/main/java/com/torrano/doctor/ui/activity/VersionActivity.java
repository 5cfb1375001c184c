/*
 * Shows the app's version name under the title "关于我们" and opens DoctorAgreementActivity from the
 * agreement text. initView registers the activity itself as that view's click listener and reads
 * the version from AppHelper's PackageInfo. noFastClick dispatches clicks by view id.
 */
package com.torrano.doctor.ui.activity;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.utils.AppHelper;

/**
 * @ClassName: VersionActivity
 * @Description: 当前版本
 */

public class VersionActivity extends BaseActivity {


    @Bind(R.id.tv_doctor_agreement)
    TextView tvDoctorAgreement;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Override
    public void initView() {
        setDefaultStyle("关于我们");
        tvDoctorAgreement.setOnClickListener(this);
        PackageInfo myPackageInfo = AppHelper.getMyPackageInfo(this);
        // String concatenation turns a null versionName into the text "null" rather than throwing.
        tvVersion.setText("当前版本号：" + myPackageInfo.versionName);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_version;
    }

    @Override
    public void noFastClick(View v) {
        // Only the agreement view has a case, so clicks from any other view do nothing here.
        switch (v.getId()) {
            case R.id.tv_doctor_agreement:
                startActivity(DoctorAgreementActivity.class);
                break;
        }
    }
}
