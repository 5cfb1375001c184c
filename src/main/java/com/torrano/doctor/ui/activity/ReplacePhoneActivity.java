/*
 * Lets the user replace the stored phone number in two server steps. Tapping the code button
 * checks that the number is 11 characters long, starts a 60-second countdown on the button through
 * the handler and asks the server to send a code. Tapping the title's right-hand text checks the
 * number and code and posts them for validation. Only if validation succeeds is the update posted
 * for doctor Constant.id, the number stored locally and the screen closed. Failed replies go to
 * JwtCodeUtils when they carry a jwt code, and otherwise show the server message.
 */
package com.torrano.doctor.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.SPHelper;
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

public class ReplacePhoneActivity extends BaseActivity {
    @Bind(R.id.edt_user_phone)
    EditText edUserPhone;
    @Bind(R.id.tv_code)
    TextView tvCode1;
    @Bind(R.id.edt_code)
    EditText edtCode;
    /**
     * Seconds left in the resend countdown, shared by updateBtn, which sets it to 60, and the
     * handler, which counts it down once a second.
     */
    private int codeTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_replace_phone;
    }

    @Override
    public void initView() {
        setDefaultStyle("更换手机号码");
        // Only the length is tested, so an empty field or any input not exactly 11 characters long
        // shows the format toast, and non-digit characters still pass.
        setRightTextAndClickListener("完成", v -> {
            if (edUserPhone.getText().toString().equals("") || edUserPhone.getText().toString().length() != 11) {
                ToastUtils.showShort(ReplacePhoneActivity.this, "手机格式不正确");
                return;
            }
            if (edtCode.getText().toString().equals("")) {
                ToastUtils.showShort(this, "请输入验证码");
                return;
            }
            // Code goes first and number second, which selects the two-argument overload that
            // validates the code; the one-argument overload would instead request a new code.
            setSendNew(edtCode.getText().toString(), edUserPhone.getText().toString());
        });
        // Registers the activity itself as the click listener of the code button.
        tvCode1.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View v) {
        // Only the code button is handled; any other id matches no case and nothing happens.
        switch (v.getId()) {
            case R.id.tv_code: {
                if (edUserPhone.getText().toString().equals("") || edUserPhone.getText().toString().length() != 11) {
                    ToastUtils.showShort(ReplacePhoneActivity.this, "手机格式不正确");
                    return;
                }
                sendCode();
                break;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1002) {
                tvCode1.setText(codeTime + "S后重新获取");
                // Trace from 60: ticks show 60S down to 1S, and the 61st tick shows 0, drops
                // codeTime to -1 and at once replaces the text with the default label.
                codeTime--;
                if (codeTime >= 0) {
                    tvCode1.setSelected(true);
                    sendEmptyMessageDelayed(1002, 1000);
                    tvCode1.setEnabled(false);
                } else {
                    tvCode1.setSelected(false);
                    tvCode1.setText("获取验证码");
                    tvCode1.setEnabled(true);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder.
        ButterKnife.bind(this);
    }

    /**
     * Sends the new number as the remark of a JSON body with type phone for doctor Constant.id.
     * Result 1 stores it under Constant.PHONE and closes the screen.
     */
    private void setUp(String phoneNum) {

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", Constant.id);
        params.put("type", "phone");
        params.put("remark", phoneNum);
        JSONObject jsonObject = new JSONObject(params);

        OkGo
                .post(UrlUtil.getUpdateDoctorInfoUrl())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);
                        if (baseResultBean.getResult() == 1) {
                            ToastUtils.showShort(ReplacePhoneActivity.this, "设置成功");
                            SPHelper.putString(Constant.PHONE, phoneNum);
                            finish();
                        } else {
                            // A non-null jwt code takes priority over the message, and its
                            // handling is left to JwtCodeUtils.
                            if (baseResultBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(ReplacePhoneActivity.this, baseResultBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(ReplacePhoneActivity.this, baseResultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(ReplacePhoneActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * Asks the server to send a code to phoneNum as form field phone. Result 1 needs no further
     * step because sendCode has already started the countdown, so only failures are shown.
     */
    private void setSendNew(String phoneNum) {
        Map<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("phone", phoneNum);
        OkGo.post(UrlUtil.getSendNewUrl()).params(stringHashMap).tag(getClass().getName()).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);
                if (baseResultBean.getResult() == 1) {
                    return;
                }
                if (baseResultBean.getJwtCode() != null) {
                    JwtCodeUtils.JwtCodeUtils(ReplacePhoneActivity.this, baseResultBean.getJwtCode());
                } else {
                    ToastUtils.showShort(ReplacePhoneActivity.this, baseResultBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(ReplacePhoneActivity.this, "网络请求失败");
            }
        });
    }


    /**
     * Checks the entered code against the number, sent as form fields account and code. setUp is
     * called only from the success branch, so the number is saved only after the server accepts
     * the code.
     */
    private void setSendNew(final String code, String phoneNum) {
        Map<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("account", phoneNum);
        stringHashMap.put("code", code);
        // Every request on this screen uses the class name as its tag, so they all share one tag.
        OkGo.post(UrlUtil.getValidCodeUrl()).params(stringHashMap).tag(getClass().getName()).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);
                if (baseResultBean.getResult() == 1) {
                    // Saves the number whose code was verified.
                    setUp(phoneNum);
                } else {
                    if (baseResultBean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(ReplacePhoneActivity.this, baseResultBean.getJwtCode());
                    } else {
                        ToastUtils.showShort(ReplacePhoneActivity.this, baseResultBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(ReplacePhoneActivity.this, "网络请求失败");
            }
        });
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        // The countdown starts before the request goes out, so the button stays disabled for the
        // full minute even if sending fails.
        updateBtn();
        setSendNew(edUserPhone.getText().toString());
    }

    /**
     * 控制验证码可用时间
     */
    private void updateBtn() {
        // Setting 60 again and posting one message at once restarts the count from the top.
        codeTime = 60;
        handler.sendEmptyMessage(1002);
    }

    @Override
    protected void onDestroy() {
        // Queued ticks are removed before the handler reference is dropped, so no pending 1002
        // message touches the views of a destroyed screen.
        handler.removeMessages(1002);
        handler = null;
        super.onDestroy();
    }
}
