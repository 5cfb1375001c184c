/*
 * A splash screen that tries an automatic login with the stored phone number and then routes to
 * the main or the login screen. initData calls login(). With no stored phone, a delayed message 2
 * opens LoginActivity after 2 seconds; otherwise the login response stores the doctor's profile in
 * SPHelper and in Constant fields that later screens read. Most routing goes through the
 * TimerHandler: doMessage starts MainActivity for message 1 or LoginActivity for message 2, and
 * finishes this screen either way. State "3" and network errors start their screens directly.
 * onDestroy drops pending messages so a delayed route cannot fire after the screen is gone.
 */
package com.torrano.doctor.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.LoginBean;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.HandlerUtils;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Context:欢迎页面
 */
public class WelcomeActivity extends BaseActivity implements HandlerUtils.OnDoMessageListener {
    /**
     * Created in initView and released in onDestroy. It delivers its delayed messages back to
     * doMessage on this activity.
     */
    private HandlerUtils.TimerHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);//设置是否为沉浸状态栏
        StatusBarUtil.setStatusBarDarkTheme(this, true);//设置状态栏字体是黑色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));//修改状态栏颜色
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        setHeadBoolean(true);
        mHandler = new HandlerUtils.TimerHandler(this);
    }

    @Override
    public void initData() {
        login();
    }

    @Override
    public void noFastClick(View v) {

    }

    //登录操作
    private void login() {
        // The empty default means no saved phone, which sends the user to the login screen.
        String phone = SPHelper.getString(Constant.PHONE, "");
        if (!TextUtils.isEmpty(phone)) {
            login(phone);
        } else {
            mHandler.sendEmptyMessageDelayed(2, 2000);
        }
    }

    //登录
    private void login(final String phone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone",phone);
        map.put("system","OTHER");
        // The push client id is sent along with the phone, the system name and the device id.
        map.put("clientId", PushManager.getInstance().getClientid(this));
        String uuid = Util.getUUID();
        map.put("deviceId",uuid);
        JSONObject jsonObject = new JSONObject(map);
        PostRequest postRequest = OkGo.post(UrlUtil.getLoginUrl())
                .tag(getClass().getName())
                .upJson(jsonObject);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LoginBean loginBean = new Gson().fromJson(s, LoginBean.class);
                // Only result 1 with non-null data goes on. A result other than 1, null data, a
                // null id or a null state each end in message 2, which opens the login screen
                // after 3 seconds.
                if (loginBean.getResult() == 1){
                    if (loginBean.getData() == null) {
                        mHandler.sendEmptyMessageDelayed(2, 3000);
                        return;
                    }
                    // Saved before the id check, so team_id is kept even when the login is then
                    // rejected for a missing id.
                    SPHelper.put("team_id",loginBean.getData().getTeamId());
                    if (loginBean.getData().getId()==null){
                        ToastUtils.showShort(WelcomeActivity.this,"医生ID为空");
                        mHandler.sendEmptyMessageDelayed(2, 3000);
                        return;
                    }
                    SPHelper.put("id",loginBean.getData().getId());
                    // Other screens read Constant.id; WebActivity, for example, sends it as
                    // doctorId.
                    Constant.id =loginBean.getData().getId();
                    SPHelper.putString(Constant.PHONE, phone);
                    SPHelper.putString(Constant.DOCTOR_SIGNATURE, loginBean.getData().getSignature());
                    if (!TextUtils.isEmpty(loginBean.getData().getName())){
                        Constant.name = loginBean.getData().getName();
                        SPHelper.put("name", loginBean.getData().getName());
                    }
                    if (!TextUtils.isEmpty(loginBean.getData().getPrescriptionAuth())){
                        // WebActivity passes this value to IMActivity as the prescription extra.
                        Constant.prescriptionAuth = loginBean.getData().getPrescriptionAuth();
                    }
                    if (loginBean.getData().getSecondDepartId()!=null){
                        SPHelper.put("departId", loginBean.getData().getSecondDepartId());
                        Constant.departId = loginBean.getData().getSecondDepartId();
                    }
                    if (loginBean.getData().getSecondDepartNm()!=null){
                        SPHelper.put("departNm", loginBean.getData().getSecondDepartNm());
                        Constant.departNm = loginBean.getData().getSecondDepartNm();
                    }
                    if (loginBean.getData().getIcon() != null){
                        Constant.headUrl = loginBean.getData().getIcon();
                    }
                    if (!TextUtils.isEmpty(loginBean.getData().getType())){
                        SPHelper.put("type", loginBean.getData().getType());
                    }
                    if (loginBean.getData().getState() !=null){
                        Constant.queryDoctorState =   loginBean.getData().getState();
                        SPHelper.put("queryDoctorState", loginBean.getData().getState());
                        // State "3" opens RegisterAuthenticationActivity at once, without the
                        // handler delay.
                        if (loginBean.getData().getState().equals("3")){
                            startActivity(RegisterAuthenticationActivity.class);
                            finish();
                        }else {
                            // Only state "0" with a token saves the token and, while login_state
                            // is false, starts the IM login. Every state other than "3" still
                            // reaches MainActivity through message 1 after 3 seconds.
                            if (loginBean.getData().getToken()!=null && loginBean.getData().getState().equals("0")){
                                SPHelper.put("token",loginBean.getData().getToken());
                                if (!((Boolean) SPHelper.get("login_state",false))) {
                                    LoginNim.loginNim(WelcomeActivity.this,loginBean.getData().getToken(),false,null);
                                    Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                                    if (!TextUtils.isEmpty(loginBean.getData().getName())) {
                                        fields.put(UserInfoFieldEnum.Name, loginBean.getData().getName());
                                    }
                                    if (!TextUtils.isEmpty(loginBean.getData().getIcon())) {
                                        fields.put(UserInfoFieldEnum.AVATAR, loginBean.getData().getIcon());
                                    }
                                }
                            }
                            mHandler.sendEmptyMessageDelayed(1, 3000);
                        }
                    } else {
                        mHandler.sendEmptyMessageDelayed(2, 3000);
                    }
                }else {
                    mHandler.sendEmptyMessageDelayed(2, 3000);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a request failure, LoginActivity opens at once without a delay, and no
                // handler message is queued.
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    @Override
    public void doMessage(Message msg) {
        switch (msg.what) {
            case 1:
                startActivity(MainActivity.class);
                break;
            case 2:
                startActivity(LoginActivity.class);
                break;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null argument removes every pending message and callback, so a queued route cannot
            // start a screen after this one is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
