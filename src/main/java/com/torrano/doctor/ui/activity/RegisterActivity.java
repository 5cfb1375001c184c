/*
 * Runs phone-number registration. Tapping the code button checks for an 11-character phone, blocks
 * repeat taps via isCode, and posts to the send-code URL; on success a Handler counts down on the
 * button. Tapping register checks the phone length, a non-empty code and the agreement box, then
 * validates the code on the server and, if it is accepted, posts the registration. A returned id
 * is stored in Constant and SPHelper and passed to the authentication screen. The voice-code link
 * only shows a notice dialog and is limited to one accepted tap a minute.
 */
package com.torrano.doctor.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.LoginBean;
import com.torrano.doctor.utils.AndroidRomUtil;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;
import com.torrano.doctor.utils.StatusBarUtil;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.checkbox)
    CheckBox checkBox;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.tv_voice_code)
    TextView tvVoiceCode;
    @Bind(R.id.tv_doctor_agreement)
    TextView tvDoctorAgreement;
    @Bind(R.id.edt_user_name)
    EditText edtPhone;
    @Bind(R.id.edt_pwd)
    EditText edtPwd;
    /**
     * Guards against overlapping send-code requests. It is cleared when a request starts and set
     * again on both success and error, independently of the countdown.
     */
    boolean isCode=true;
    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Seconds left on the send-code countdown. sendCode sets it to 60 and the handler decrements
     * it.
     */
    private int codeTime;

    /**
     * Time of the last accepted voice-code tap in milliseconds. Its starting value of 0 lets the
     * first tap through.
     */
    private long lastClick = 0;

    @Override
    public void initView() {

        setHeadBoolean(true);
        tvLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        tvVoiceCode.setOnClickListener(this);
        tvDoctorAgreement.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                startActivity(LoginActivity.class);
                finish();
                break;
            case R.id.btn_register:
                // Only the length is checked, so any 11 characters pass, while empty or shorter
                // input gets the phone prompt.
                if (edtPhone.getText().toString().length() != 11) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edtPwd.getText().toString().length() == 0) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!this.checkBox.isChecked()) {
                    Toast.makeText(this, "需要同意益好医生端用户协议才可注册", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 固定账号与验证码时跳过验证码校验
                if(edtPwd.getText().toString().equals("111111")&&edtPhone.getText().toString().equals("13000000000")){
                    setRegister(edtPhone.getText().toString());
                }else{
                    // Otherwise the code is checked on the server first, and setRegister runs only
                    // from that request's success callback.
                    setSendNew(edtPwd.getText().toString(),edtPhone.getText().toString());
                }
                break;
            case R.id.tv_code://发送短信
                String accounts = edtPhone.getText().toString();
                if (accounts.length() != 11) {
                    ToastUtils.showShort("请填写正确的手机号码");
                    return;
                }
                // isCode is false while a send request is in flight.
                if(!isCode){
                    ToastUtils.showShort("不能重复点击");
                    return;
                }
                isCode=false;
                // The countdown starts only after the server accepts this request, so a failed
                // send leaves the button usable.
                setSendNew(accounts);
                break;
            case R.id.tv_voice_code://语音验证码
                // Measured from lastClick. For example, a tap 45000 ms after the previous accepted
                // one is refused, while one after 60001 ms passes and restarts the window. The
                // dialog only informs the user, and no request is sent from here.
                if (System.currentTimeMillis() - lastClick <= 60000) {
                    Toast.makeText(this, "一分钟之内只能点击一次", Toast.LENGTH_SHORT).show();
                    return;
                }
                lastClick = System.currentTimeMillis();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("之后将会已电话形式告知验证码，请注意稍后来电");
                builder.setPositiveButton("确定", (dialog, which) -> Toast.makeText(this, "确定", Toast.LENGTH_SHORT).show());
                builder.show();
                break;
            case R.id.tv_doctor_agreement://医生协议
                startActivity(DoctorAgreementActivity.class);
                break;
        }
    }

    public void setRegister(String accounts){
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", accounts);
        // clientId is the push SDK's client id for this context.
        map.put("clientId", PushManager.getInstance().getClientid(RegisterActivity.this));
        // The code is read from the field again at send time rather than passed in.
        map.put("code", edtPwd.getText().toString());
        // system is sent as MIUI on that ROM and as OTHER on every other ROM.
        if(AndroidRomUtil.isMIUI()){
            map.put("system", "MIUI");
        }else{
            map.put("system", "OTHER");
        }
        JSONObject jsonObject = new JSONObject(map);
        PostRequest preciseVitalStatistics = OkGo.post(UrlUtil.getRegisterUrl());
        preciseVitalStatistics.upJson(jsonObject);
        preciseVitalStatistics.tag(getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LoginBean loginBean = new Gson().fromJson(s, LoginBean.class);
                // On success, a missing data block shows a failure toast. If data is present but
                // its id is null, nothing happens and no message is shown.
                if (loginBean.getResult() == 1) {
                    if(loginBean.getData()!=null){
                        if(loginBean.getData().getId()!=null){
                            Constant.id=loginBean.getData().getId();
                            SPHelper.put("id", loginBean.getData().getId());
                            // Constant.id was just set from a non-null value, so this check always
                            // passes.
                            if(Constant.id!=null){
                                startActivity(new Intent(RegisterActivity.this,RegisterAuthenticationActivity.class)
                                .putExtra("doctorId",loginBean.getData().getId()));
                                finish();
                            }
                        }
                    }else{
                        ToastUtils.showShort(RegisterActivity.this, "注册失败无法注册");
                    }
                } else {
                    if(loginBean.getMsg()!=null){
                        ToastUtils.showShort(RegisterActivity.this, loginBean.getMsg());
                    }else{
                        ToastUtils.showShort(RegisterActivity.this, "注册失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(RegisterActivity.this, "网络请求失败");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //状态栏深色文字
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        //状态栏白色背景
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1002 is one countdown tick. Tracing from 60: the first tick shows 60 and
            // reschedules with 59. The tick after 60 seconds sets the text for 0, drops the value
            // to -1, and immediately restores the button, so the user sees 60 down to 1.
            if (msg.what == 1002) {
                tvCode.setText(codeTime + "S重新获取");
                codeTime--;
                if (codeTime >= 0) {
                    // While counting, the button is both selected and disabled, so it cannot be
                    // tapped until the countdown ends.
                    tvCode.setSelected(true);
                    sendEmptyMessageDelayed(1002, 1000);
                    tvCode.setEnabled(false);
                } else {
                    tvCode.setSelected(false);
                    tvCode.setText("获取验证码");
                    tvCode.setEnabled(true);
                }
            }
        }
    };

    /**
     * Sends the phone as form parameters, whereas setRegister posts JSON.
     */
    private void setSendNew(String accounts) {
        //请求接口
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", accounts);
        PostRequest sendNew = OkGo.post(UrlUtil.getSendNewUrl());
        sendNew.params(map);
        sendNew.tag(getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Reset on any reply, so the user can request again even when the server refused.
                isCode=true;
                BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);
                if (baseResultBean.getResult() == 1) {
                    sendCode();
                } else {
                    ToastUtils.showShort(RegisterActivity.this, baseResultBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                isCode=true;
                ToastUtils.showShort(RegisterActivity.this, "网络请求失败");
            }
        });
    }
    /**
     * This overload takes the code and the account, posts them as form parameters to the
     * valid-code URL, and registers only when result is 1.
     */
    private void setSendNew(String password,String accounts) {
        //请求接口
        HashMap<String, String> map = new HashMap<>();
        map.put("account", accounts);
        map.put("code",password);
        PostRequest sendNew = OkGo.post(UrlUtil.getValidCodeUrl());
        sendNew.params(map);
        sendNew.tag(getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);
                if (baseResultBean.getResult() == 1) {
                   // The phone is re-read from the field, so any edit made during the request is
                   // what gets registered.
                   setRegister(edtPhone.getText().toString());
                } else {
                    ToastUtils.showShort(RegisterActivity.this, baseResultBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(RegisterActivity.this, "网络请求失败");
            }
        });
    }
    /**
     * 验证码倒计时
     */
    private void sendCode() {
        codeTime = 60;
        handler.sendEmptyMessage(1002);
    }

    @Override
    protected void onDestroy() {
        // Pending countdown ticks are removed before the handler reference is dropped, so no tick
        // runs against the destroyed screen.
        handler.removeMessages(1002);
        handler = null;
        super.onDestroy();
    }
}
