/*
 * Shows a read-only health profile: name, age, sex and ID card number are copied from intent
 * extras into four labels.
 */
package com.torrano.doctor.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;

public class UserSettingDetailsActivity extends BaseActivity {
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_id)
    TextView tvId;


    @Override
    public void initView() {
        // Only sets the title; the labels are filled in initData.
        setDefaultStyle("健康资料");
    }

    @Override
    public void initData() {
        // Null or empty extras are skipped, so the label keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            tvName.setText(getIntent().getStringExtra("name"));
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("age"))) {
            tvAge.setText(getIntent().getStringExtra("age"));
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("sex"))) {
            tvSex.setText(getIntent().getStringExtra("sex"));
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("idCard"))) {
            tvId.setText(getIntent().getStringExtra("idCard"));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting_details;
    }

    /**
     * No click is handled on this screen.
     */
    @Override
    public void noFastClick(View v) {

    }

}
