/*
 * Edits the doctor's personal profile text. The starting intent may carry the current text, which
 * prefills the field. The title bar's right button checks that the text is not empty and then
 * posts it through setUp. The server's result decides whether the screen closes, a token code is
 * handled, or the server message is shown.
 */
package com.torrano.doctor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PersonalProfileActivity extends BaseActivity {

    @Bind(R.id.edt_personal_profile)
    ContainsEmojiEditText edtPersonalProfile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_profile;
    }

    @Override
    public void initView() {
        setDefaultStyle("个人简介");
        setRightTextAndClickListener("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String personalProfile = edtPersonalProfile.getText().toString();

                // Empty input never reaches the server; only a toast is shown.
                if (TextUtils.isEmpty(personalProfile)) {
                    ToastUtils.showShort(PersonalProfileActivity.this, "输入不能为空");
                } else {
                    setUp(personalProfile);
                }

            }
        });

        if (getIntent().getStringExtra("PersonalProfile") != null) {
            edtPersonalProfile.setText(getIntent().getStringExtra("PersonalProfile"));
            // Moves the cursor to the end so typing continues after the prefilled text.
            edtPersonalProfile.setSelection(edtPersonalProfile.getText().length());
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View view) {

    }


    /**
     * Sends doctorId, type individual and remark as JSON. On result 1 a toast appears and the
     * screen finishes. Otherwise a non-null jwtCode goes to JwtCodeUtils before the server message
     * is considered.
     */
    private void setUp(String strPersonalProfile) {

        Map<String, Object> map = new HashMap<>();

        map.put("doctorId", Constant.id);
        map.put("type", "individual");
        map.put("remark", strPersonalProfile);

        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post(UrlUtil.getUpdateDoctorInfoUrl())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        BaseResultBean bean = new Gson().fromJson(s, BaseResultBean.class);

                        if (bean.getResult() == 1) {
                            ToastUtils.showShort(PersonalProfileActivity.this, "设置成功");
                            finish();
                        } else if (bean.getJwtCode() != null) {
                            JwtCodeUtils.JwtCodeUtils(PersonalProfileActivity.this, bean.getJwtCode());
                        } else {
                            ToastUtils.showShort(PersonalProfileActivity.this, bean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The activity stays open after a network failure, so the same text can be
                        // sent again.
                        ToastUtils.showShort(PersonalProfileActivity.this, "网络请求失败");
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
