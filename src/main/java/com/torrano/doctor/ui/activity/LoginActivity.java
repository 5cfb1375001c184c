/*
 * Logs a doctor in by phone number. The user asks for an SMS code, one request checks the code,
 * and a second request logs in and routes the user by account state. The code request and the
 * 60-second resend countdown share codeTime and the handler, while isCode and isClick stop a
 * second code request or a second login while one is in flight. initView logs in at once with the
 * phone saved by an earlier successful login, skipping the code step. A successful login copies
 * the returned profile into Constant's static fields and SPHelper, then opens the next screen.
 */
package com.torrano.doctor.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.LoginBean;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.LoginNim;
import com.torrano.doctor.utils.SPHelper;
import com.torrano.doctor.utils.StatusBarUtil;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.torrano.doctor.utils.Util;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.tv_voice_code)
    TextView tvVoiceCode;
    @Bind(R.id.edt_user_phone)
    EditText edtUserPhone;
    @Bind(R.id.edt_code)
    EditText edtCode;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.tv_doctor_agreement)
    TextView tvDoctorAgreement;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    /**
     * Cleared when a code request starts and set again by either of its callbacks, so only one
     * code request runs at a time.
     */
    boolean isCode = true;
    /**
     * Cleared when the login button passes validation. It is set again on a request error, on a
     * rejected code, and as the first step of any login reply.
     */
    boolean isClick = true;
    /**
     * Seconds left in the resend countdown. sendCode sets it to 60, and each handler tick shows it
     * and then decrements it.
     */
    private int codeTime;
    /**
     * Wall-clock time of the last accepted voice-code tap. Because it starts at 0, the first tap
     * always passes the 60-second check.
     */
    private long lastClick;

    /**
     * Built with no looper argument, so it runs on the thread that creates the activity. That lets
     * each tick update tvCode directly.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each 1002 tick shows the count, decrements it and, while the count stays at 0 or
            // above, keeps the link disabled and schedules the next tick one second later.
            // Starting from 60, the ticks show 60 down to 1. The tick that reads 0 drops the count
            // to -1 and restores the link at once, 60 seconds after the first tick.
            if (msg.what == 1002) {
                tvCode.setText(codeTime + "S重新获取");
                codeTime--;
                if (codeTime >= 0) {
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
    }

    @Override
    public void initView() {
        setHeadBoolean(true);
        // Sets the shared login flag. When no push client id is held in memory, it restores the
        // stored one, falling back to an empty string.
        Constant.isLoginNim = true;
        if (Constant.clientid == null) {
            Constant.clientid = SPHelper.getString("clientid", "");
        }
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        tvVoiceCode.setOnClickListener(this);
        tvDoctorAgreement.setOnClickListener(this);
        // The agreement box starts checked; unchecking it makes the login button refuse to
        // proceed.
        checkbox.setChecked(true);

        // The phone is saved by a successful login reply, so a returning user is logged in here
        // without entering a code.
        String phone = SPHelper.getString(Constant.PHONE, "");
        // 如果账号不为空,直接进入首页
        if (!TextUtils.isEmpty(phone)) {
            login(phone);
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void initData() {
        Log.i("ckim", getClass().getName());
        // Asks for any storage, camera or microphone permission that is not yet granted, each time
        // the screen is set up.
        checkPermission();
    }

    @Override
    public void noFastClick(View v) {
        // Handles the views that initView registers with this activity, switching on the view id.
        switch (v.getId()) {
            case R.id.btn_login:
                //防重复点击
                if (isClick) {
                    String code = edtCode.getText().toString();
                    String phone = edtUserPhone.getText().toString();
                    // Checks run in order: an 11-character phone, a non-empty code, then the
                    // agreement box. Each failure shows a toast and leaves isClick set, so the
                    // user can retry. Length is the only phone check, so any 11 characters pass.
                    if (phone.length() != 11) {//手机号格式不正确
                        ToastUtils.showShort("请填写正确的手机号码");
                        return;
                    } else if (TextUtils.isEmpty(code) || code.equals("")) {//验证码为空
                        ToastUtils.showShort("请输入验证码");
                        return;
                    }
                    if (!checkbox.isChecked()) {
                        ToastUtils.showShort("不同意协议无法使用");
                        return;
                    }
                    // Cleared before the request so that repeated taps show a toast instead of
                    // sending again. The request callbacks turn it back on.
                    isClick = false;
                    setSendNew(code, phone);
                } else {
                    ToastUtils.showShort("不能重复点击");
                }


                break;

            case R.id.tv_register://注册
                // finish removes the login screen from the back stack, so the register screen
                // replaces it.
                startActivity(RegisterActivity.class);
                finish();
                break;

            case R.id.tv_code://获取验证码

                String phone = edtUserPhone.getText().toString();
                // Uses the same 11-character check as login. The countdown starts only after the
                // server accepts the request, not on the tap itself.
                if (phone.length() != 11) {//手机号格式不正确
                    ToastUtils.showShort("请填写正确的手机号码");
                    return;
                }
                if (!isCode) {
                    ToastUtils.showShort("不能重复点击");
                    return;
                }
                isCode = false;
                setSendNew(phone);
                break;
            case R.id.tv_voice_code://语音验证码

                //防重复点击
                if (System.currentTimeMillis() - lastClick <= 60000) {
                    ToastUtils.showShort("一分钟之内只能点击一次");
                    return;
                }
                lastClick = System.currentTimeMillis();
                // Shows a notice dialog whose confirm button only shows a toast.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("之后将会已电话形式告知验证码，请注意稍后来电");
                builder.setPositiveButton("确定", (dialog, which) -> {
                    ToastUtils.showShort("确定");
                });
                builder.show();
                break;
            case R.id.tv_doctor_agreement:
                startActivity(DoctorAgreementActivity.class);
                break;
        }
    }

    /**
     * 登录
     *
     * @param phone
     */
    private void login(final String phone) {
        // Sends the phone, a fixed system value, the push client id and a device id as a JSON
        // body. The code requests send form parameters instead.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);
        paramsMap.put("system", "OTHER");
        paramsMap.put("clientId", PushManager.getInstance().getClientid(this));
        paramsMap.put("deviceId", Util.getUUID());
        JSONObject jsonObject = new JSONObject(paramsMap);
        OkGo.<String>post(UrlUtil.getLoginUrl())
                .tag(getClass().getName())
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Re-enables the login button before anything else, so every early return
                        // below still leaves the button usable.
                        isClick = true;
                        Log.e(TAG, "onSuccess: " + s.toString());
                        // A result of 1 means success; any other value shows the server's message.
                        // Optional profile fields are copied only when present, so a missing value
                        // keeps whatever Constant and SPHelper held before.
                        LoginBean loginBean = new Gson().fromJson(s, LoginBean.class);
                        if (loginBean.getResult() == 1) {//登录成功
                            if (loginBean.getData() == null)
                                return;
                            SPHelper.put("team_id", loginBean.getData().getTeamId());
                            // A missing doctor id stops processing before the phone is saved, so
                            // the next launch will not auto-login with this number.
                            if (loginBean.getData().getId() != null) {//id
                                SPHelper.put("id", loginBean.getData().getId());
                                Constant.id = loginBean.getData().getId();
                            } else {
                                ToastUtils.showShort(LoginActivity.this, "医生ID为空");
                                return;
                            }

                            SPHelper.putString(Constant.PHONE, phone);
                            SPHelper.putString(Constant.DOCTOR_SIGNATURE, loginBean.getData().getSignature());
                            if (!TextUtils.isEmpty(loginBean.getData().getName())) {
                                Constant.name = loginBean.getData().getName();
                                SPHelper.put("name", loginBean.getData().getName());
                            }
                            if (!TextUtils.isEmpty(loginBean.getData().getPrescriptionAuth())) {//处方权限
                                Constant.prescriptionAuth = loginBean.getData().getPrescriptionAuth();
                            }
                            if (loginBean.getData().getSecondDepartId() != null) {
                                SPHelper.put("departId", loginBean.getData().getSecondDepartId());
                                Constant.departId = loginBean.getData().getSecondDepartId();
                            }
                            if (loginBean.getData().getSecondDepartNm() != null) {
                                SPHelper.put("departNm", loginBean.getData().getSecondDepartNm());
                                Constant.departNm = loginBean.getData().getSecondDepartNm();
                            }
                            if (loginBean.getData().getIcon() != null) {
                                Constant.headUrl = loginBean.getData().getIcon();
                            }
                            if (!TextUtils.isEmpty(loginBean.getData().getType())) {
                                SPHelper.put("type", loginBean.getData().getType());
                            }
                            // Routing depends on the state. State 3 opens the authentication
                            // screen, and any other non-null state opens the main screen. A null
                            // state leaves the user on this page. Only state 0 with a token stores
                            // the token and passes it to LoginNim.
                            if (loginBean.getData().getState() != null) {
                                //0 正常 3注册中（审核中）
                                Constant.queryDoctorState = loginBean.getData().getState();
                                SPHelper.put("queryDoctorState", loginBean.getData().getState());
                                if (loginBean.getData().getState().equals("3")) {
                                    startActivity(RegisterAuthenticationActivity.class);
                                    finish();
                                    return;
                                }
                                if (loginBean.getData().getToken() != null && loginBean.getData().getState().equals("0")) {//token
                                    SPHelper.put("token", loginBean.getData().getToken());
                                    //登录云信
                                    LoginNim.loginNim(LoginActivity.this, loginBean.getData().getToken(), false, null);

                                    Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                                    if (!TextUtils.isEmpty(loginBean.getData().getName()))
                                        fields.put(UserInfoFieldEnum.Name, loginBean.getData().getName());
                                    if (!TextUtils.isEmpty(loginBean.getData().getIcon()))
                                        fields.put(UserInfoFieldEnum.AVATAR, loginBean.getData().getIcon());
                                }
                                startActivity(MainActivity.class);
                                finish();
                            }
                        } else {//失败
                            ToastUtils.showShort(LoginActivity.this, loginBean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        isClick = true;
                        ToastUtils.showShort(LoginActivity.this, "网络请求失败");
                    }
                });

    }

    /**
     * 开始验证码倒计时
     */
    private void sendCode() {
        // Sets the count to 60 and sends the first tick immediately, so the link changes without
        // waiting a second.
        codeTime = 60;
        handler.sendEmptyMessage(1002);

    }

    /**
     * 发送验证码
     */
    private void setSendNew(final String phone) {
        // Sends a form-encoded request asking the server to send a code to this phone. The
        // countdown runs only when the reply's result is 1.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);
        OkGo.<String>post(UrlUtil.getSendNewUrl())
                .params(paramsMap)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("onSuccess: ", s.toString());
                        // Unlocks code requests on any reply, so after a rejected request the link
                        // can be tapped again at once.
                        isCode = true;
                        BaseResultBean resultBean = new Gson().fromJson(s, BaseResultBean.class);
                        if (resultBean.getResult() == 1) {//验证码发送成功
                            sendCode();
                        } else {
                            ToastUtils.showShort(LoginActivity.this, resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        isCode = true;
                        ToastUtils.showShort(LoginActivity.this, "网络请求失败");
                    }
                });

    }

    /**
     * 登录验证验证码
     */
    private void setSendNew(final String code, final String account) {
        // Checks the code against the account before logging in. On success it chains straight
        // into login(account), whose reply is what resets isClick.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("account", account);
        paramsMap.put("code", code);
        OkGo.<String>post(UrlUtil.getValidCodeUrl())
                .params(paramsMap)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("onSuccess: ", s.toString());
                        BaseResultBean resultBean = new Gson().fromJson(s, BaseResultBean.class);
                        if (resultBean.getResult() == 1) {//验证码校验成功
                            login(account);
                        } else {
                            isClick = true;
                            ToastUtils.showShort(LoginActivity.this, resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        isClick = true;
                        ToastUtils.showShort(LoginActivity.this, "网络请求失败");
                    }
                });

    }

    /**
     * 版本大于23需要动态申请权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void checkPermission() {
        // Android6.0申请权限
        if (Build.VERSION.SDK_INT >= 23) {
            // Collects only the permissions not yet granted. An empty list means no prompt is
            // shown, and request code 23 identifies the reply.
            List<String> permissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            String[] permissionArray = new String[permissionList.size()];
            permissionArray = permissionList.toArray(permissionArray);
            if (permissionList.size() > 0) {
                this.requestPermissions(permissionArray, 23);
            }

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_SETTINGS)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_SETTINGS);
            }

        }
    }


    @Override
    protected void onDestroy() {
        // Removes pending ticks before the handler is dropped, so no delayed tick touches this
        // activity's views after it is destroyed.
        handler.removeMessages(1002);
        handler = null;
        super.onDestroy();
    }
}
