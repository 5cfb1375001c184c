/*
 * Sends user feedback from the doctor side. The title bar's right-hand text checks that the
 * feedback and phone fields are not empty, then setCurrentSave posts them as JSON together with
 * the doctor id and fixed title and system values. On result 1 a thank-you toast is shown and the
 * screen closes. Otherwise a jwtCode is handed to JwtCodeUtils, or the server message is toasted.
 */
package com.torrano.doctor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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

/**
 * 反馈
 */

public class FeedbackActivity extends BaseActivity {


    @Bind(R.id.edt_feedback)
    ContainsEmojiEditText edtFeedback;
    @Bind(R.id.edt_user_phone)
    EditText edtUserPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void initView() {
        setDefaultStyle("用户反馈");
        setRightTextAndClickListener("完成", v -> {

            // Only an exactly empty field is rejected; text made only of spaces passes. After the
            // toast, the return leaves the screen open for editing.
            if (edtFeedback.getText().toString().equals("")){
                ToastUtils.showShort(this,"内容不能为空");
                return;
            }
            if (edtUserPhone.getText().toString().equals("")){
                ToastUtils.showShort(this,"联系方式不能为空");
                return;
            }
           setCurrentSave();
        });
    }
    public void setCurrentSave() {

        //doctorId     title    content   phone   system

        Map<String, String> map = new HashMap<>();
        // Title and system are fixed values; only content and phone come from the user.
        map.put("doctorId", Constant.id);
        map.put("title", "意见反馈");
        map.put("content", edtFeedback.getText().toString());
        map.put("phone", edtUserPhone.getText().toString());
        map.put("system", "doctor");
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post(UrlUtil.getCurrentSaveUrl())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);

                        // The result is compared as an integer here; 1 means the feedback was
                        // saved.
                        if (baseResultBean.getResult() == 1) {
                            ToastUtils.showShort(FeedbackActivity.this,"反馈成功感谢您的支持");
                            finish();
                        } else {
                            // A jwtCode in the response takes precedence over the message text.
                            if (baseResultBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(FeedbackActivity.this, baseResultBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(FeedbackActivity.this, baseResultBean.getMsg());
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network failure the screen stays open, so the user can tap the
                        // button again.
                        super.onError(call, response, e);
                        ToastUtils.showShort(FeedbackActivity.this, "网络请求失败");
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View v) {

    }
}
