/*
 * Lets the user edit a welcome text and save it to the server. initView fills the input from the
 * intent's "welcome" extra and sets up the right-hand title action, which rejects empty input and
 * otherwise calls setUp. setUp posts the doctor id from the shared Constant.id, a fixed type and
 * the text as JSON. A result of 1 closes the screen. Any other result goes to JwtCodeUtils when a
 * jwtCode is present, or shows the server message when it is not.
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
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class WelcomeSetActivity extends BaseActivity {
    @Bind(R.id.edt_welcome)
    ContainsEmojiEditText edtWelcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated view binder; edtWelcome stays null until
        // this runs.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome_set;
    }

    @Override
    public void initView() {
        setDefaultStyle("设置欢迎语");
        setRightTextAndClickListener("完成", v -> {
            String content = edtWelcome.getText().toString();
            // Only zero-length input is rejected here; nothing is trimmed, so text made only of
            // spaces is sent as typed.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort(WelcomeSetActivity.this, "输入不能为空");
                return;
            }
            setUp(content);
        });
        // When the extra is missing, getStringExtra returns null and the field starts empty.
        edtWelcome.setText(getIntent().getStringExtra("welcome"));
        edtWelcome.setSelection(edtWelcome.getText().length());//将光标移至文字末尾
    }

    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View v) {

    }

    private void setUp(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", Constant.id);
        params.put("type", "welcome");
        params.put("remark", content);
        JSONObject jsonObject = new JSONObject(params);

        // The request is tagged with the activity's class name, so OkGo can cancel it together
        // with other requests under that tag.
        PostRequest remark = OkGo.post(UrlUtil.getUpdateDoctorInfoUrl()).upJson(jsonObject).tag(this.getClass().getName());
        remark.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);
                // A result of 1 counts as success and closes the screen; every other value is
                // treated as a failure below.
                if (baseResultBean.getResult() == 1) {
                    ToastUtils.showShort(WelcomeSetActivity.this, "设置成功");
                    finish();
                } else {
                    // A non-null jwtCode is passed to JwtCodeUtils instead of showing a message;
                    // otherwise the server's msg is shown and the screen stays open for another
                    // try.
                    String jwtCode = baseResultBean.getJwtCode();
                    if (jwtCode != null) {
                        JwtCodeUtils.JwtCodeUtils(WelcomeSetActivity.this, jwtCode);
                    } else {
                        ToastUtils.showShort(WelcomeSetActivity.this, baseResultBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network or HTTP failure only shows a toast, so the screen stays open with the
                // typed text intact.
                super.onError(call, response, e);
                ToastUtils.showShort(WelcomeSetActivity.this, "网络请求失败");
            }
        });
    }
}
