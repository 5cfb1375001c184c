/*
 * Edits a group's name and introduction and submits both to the IM team service. initData
 * pre-fills the two inputs from the tName and intro intent extras. The toolbar's right-hand text
 * triggers modify, which requires both fields to be non-empty before sending anything. The group
 * to change is read from the account intent extra at submit time. The screen closes only after the
 * update succeeds; a failure code or exception is shown in a toast and the screen stays open, so
 * the user can try again.
 */
package com.torrano.doctor.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class IMTeamModifyNameActivity extends BaseActivity {


    @Bind(R.id.edit_text)
    EditText edtText;
    @Bind(R.id.edt_name)
    EditText edtName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_team_modify_name;
    }

    @Override
    public void initView() {
        setDefaultStyle("修改");

        setRightTextAndClickListener("提交修改", v -> {

            modify();
        });
    }

    @Override
    public void initData() {
        // Missing or empty extras leave the input as laid out, so opening the screen without them
        // starts with blank fields.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("tName"))) {
            edtName.setText(getIntent().getStringExtra("tName"));
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("intro"))) {
            edtText.setText(getIntent().getStringExtra("intro"));
        }
    }

    @Override
    public void noFastClick(View v) {

    }

    private void modify() {

        String name = edtName.getText().toString();
        // Each check returns before any request, so an empty name or introduction never reaches
        // the service.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(IMTeamModifyNameActivity.this, "群名不能为空");
            return;
        }
        String s = edtText.getText().toString();
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showShort(IMTeamModifyNameActivity.this, "群名简介不能为空");
            return;
        }

        // Both fields go into one map and are sent in a single updateTeamFields request.
        Map<TeamFieldEnum, Serializable> map = new HashMap<>();
        map.put(TeamFieldEnum.Name, name);
        map.put(TeamFieldEnum.Introduce, s);
        NIMClient.getService(TeamService.class).updateTeamFields(getIntent().getStringExtra("account"), map).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ToastUtils.showShort(IMTeamModifyNameActivity.this, "修改成功");
                finish();
            }

            @Override
            public void onFailed(int i) {
                // Appends the raw failure code to the message so it is visible in the toast.
                ToastUtils.showShort(IMTeamModifyNameActivity.this, "修改失败" + i);

            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtils.showShort(IMTeamModifyNameActivity.this, "修改错误" + throwable.toString());
            }
        });
    }
}
