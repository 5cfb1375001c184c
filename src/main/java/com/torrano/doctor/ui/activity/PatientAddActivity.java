/*
 * Shows a doctor's patient-invitation screen: a QR code, the doctor's name and avatar, and a panel
 * for the free service coupon the doctor gives. initView sets the title and the notice visibility,
 * hooks up the settings button and registers a system-message observer, which onDestroy removes.
 * initData then starts the QR and coupon requests. Each request runs asynchronously and writes its
 * result straight into the views on success. queryFreecoupon rebuilds the coupon panel at start
 * and again whenever a started activity returns RESULT_OK.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DoctorQrcodeBean;
import com.torrano.doctor.bean.PatientAddBean;
import com.torrano.doctor.bean.QueryFreecouponBean;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.GlideUtil;
import com.torrano.doctor.utils.HandlerUtils;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.torrano.doctor.utils.Util;
import com.torrano.doctor.utils.ZXingUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PatientAddActivity extends BaseActivity implements HandlerUtils.OnDoMessageListener {

    @Bind(R.id.iv_code)
    ImageView ivCode;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_head)
    CircleImageView ivHead;

    @Bind(R.id.tv_setting)
    TextView mTvSetting;

    @Bind(R.id.tv_give)
    TextView tvGive;

    @Bind(R.id.tv)
    TextView tv;

    @Bind(R.id.tv_price)
    TextView tvPrice;

    @Bind(R.id.tv_service_time)
    TextView tvServiceTime;

    @Bind(R.id.tv_service_text)
    TextView tvServiceText;

    @Bind(R.id.tv_notify)
    TextView tvNotify;

    @Bind(R.id.tv_sao)
    TextView tvSao;

    @Override
    public void initView() {
        setDefaultStyle("添加患者");
        // A queryDoctorState of "0" hides the notice; any other value, including null, shows it.
        if("0".equals(Constant.queryDoctorState)){
            tvNotify.setVisibility(View.GONE);
        }else {
            tvNotify.setVisibility(View.VISIBLE);
        }
        // Passing this as the listener requires the activity to be an OnClickListener; noFastClick
        // below handles the tv_setting id.
        mTvSetting.setOnClickListener(this);

        // Registering with true starts delivery to systemMessageObserver. onDestroy passes the
        // same instance with false to stop it, so the field must not be reassigned in between.
        NIMClient.getService(SystemMessageObserver.class)
                .observeReceiveSystemMsg(systemMessageObserver, true);
    }



    /**
     * 系统通知回调
     */
    Observer<SystemMessage> systemMessageObserver = message -> {

        // Only add-friend notices are handled; all other message types are ignored.
        if (message.getType() == SystemMessageType.AddFriend) {
            // The attachment is cast based on the AddFriend type checked above, and a null
            // attachment is skipped.
            AddFriendNotify attachObject = (AddFriendNotify) message.getAttachObject();
            if (attachObject != null) {
                // 对方直接添加您为好友
                if (attachObject.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT) {
                    // Only a direct add gives feedback: a toast with the attached message followed
                    // by the followed-you text. The other three events do nothing.
                    ToastUtils.showShort(attachObject.getMsg()+"关注了您");
                } else if (attachObject.getEvent() == AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND) {
                    // 对方通过了您的好友验证请求

                } else if (attachObject.getEvent() == AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND) {
                    // 对方拒绝了您的好友验证请求

                } else if (attachObject.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                    // 对方请求添加好友，一般场景会弹出验证请求
                }
            }
        }
    };

    @Override
    public void initData() {
        // Both requests start here and may complete in any order; neither one depends on the
        // other.
        getDoctorQrcode();
        queryFreecoupon();
        tvName.setText(Constant.name);
        // The avatar loads only when the "url" extra is present and non-empty; otherwise ivHead
        // keeps its layout image. The path passes through Util.obsAddMac before Glide loads it.
        if(getIntent().getStringExtra("url")!=null && !getIntent().getStringExtra("url").equals("")){
            Glide.with(this).load(Util.obsAddMac(getIntent().getStringExtra("url")))
                    .apply(GlideUtil.getRequestOptions())
                    .into(ivHead);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_add;
    }

    @Override
    public void doMessage(Message msg) {

    }

    @Override
    public void noFastClick(View view) {
        if (view.getId() == R.id.tv_setting){
            // Request code 101 marks the return from the service selection screen, and
            // onActivityResult reloads the coupon on RESULT_OK.
            startActivityForResult(SelectGiveServiceActivity.class,null,101);
        }
    }

    /**
     * 获取二维码
     */
    public void getQueryDownPage(){
        // The tag groups this request in OkGo under the activity's class name.
        OkGo.<String>get(UrlUtil.getQueryDownPage()).tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PatientAddBean patientAddBean = new Gson().fromJson(s, PatientAddBean.class);

                        // A result of 1 means success. Otherwise a present jwtCode is passed to
                        // JwtCodeUtils, and only when it is absent is the server message toasted.
                        if (patientAddBean.getResult() == 1) {
                            if (patientAddBean.getData()!=null && patientAddBean.getData().getDownPage()!=null){
                                Bitmap bitmap;
                                // With doctor state "0" the QR link carries only doctorId and
                                // type; any other state adds the time from the response between
                                // them. For doctor id 7 and time T, the text is downPage followed
                                // by ?doctorId=7&time=T&type=502.
                                if("0".equals(Constant.queryDoctorState)){
                                    bitmap =  ZXingUtils.createQRImage(patientAddBean.getData().getDownPage() + "?doctorId="
                                            + Constant.id+"&type=502", 500, 500);
                                }else {
                                    bitmap =  ZXingUtils.createQRImage(patientAddBean.getData().getDownPage() + "?doctorId="
                                            + Constant.id + "&time=" + patientAddBean.getData().getTime()+"&type=502", 500, 500);

                                }


                                // Replaces whatever image the other QR request set.
                                ivCode.setImageBitmap(bitmap);
                            }
                        } else if (patientAddBean.getJwtCode() != null){
                            JwtCodeUtils.JwtCodeUtils(PatientAddActivity.this, patientAddBean.getJwtCode());
                        } else {
                            ToastUtils.showShort(PatientAddActivity.this, patientAddBean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Any transport failure shows the same generic toast after the superclass
                        // handling.
                        ToastUtils.showShort(PatientAddActivity.this,"网络请求失败");
                    }
                });

    }

    public void getDoctorQrcode(){
        Map<String, String> map = new HashMap<>();
        // Sent as the query parameters doctorId and channel=phone.
        map.put("doctorId",Constant.id);
        map.put("channel","phone");
        OkGo.<String>get(UrlUtil.getDoctorQrcode()).tag(getClass().getName())
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        DoctorQrcodeBean doctorQrcodeBean = new Gson().fromJson(s,DoctorQrcodeBean.class);
                        // Only a present data object produces an image: the returned qrCode
                        // string, encoded as a 500 by 500 pixel bitmap.
                        if(doctorQrcodeBean.getData()!=null ){
                            Bitmap bitmap =  ZXingUtils.createQRImage(doctorQrcodeBean.getData().getQrCode(), 500, 500);

                            ivCode.setImageBitmap(bitmap);
                        }

                    }
                });
    }

    /**
     * 获取免费服务券
     */
    private void queryFreecoupon() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId",Constant.id);
        // The doctor id is wrapped in a JSON object and sent as the POST body, unlike the GET
        // requests above, which use query parameters.
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post(UrlUtil.queryFreecoupon()).tag(getClass().getName())
            .upJson(jsonObject)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    QueryFreecouponBean freecouponBean = new Gson().fromJson(s, QueryFreecouponBean.class);

                    // Here result is compared with the string "1"; any other result leaves the
                    // coupon panel unchanged.
                    if ("1".equals(freecouponBean.getResult())) {
                        // Null data switches to the panel without a service package.
                        if (freecouponBean.getData() == null) {
                            setNoServiceUi();
                        }else {
                            setServiceUi(freecouponBean);
                        }
                    }
                }

            });

    }

    //无服务包
    private void setNoServiceUi() {
        // setServiceUi gives these six views the opposite visibility, so the two methods must stay
        // in step.
        tvGive.setVisibility(View.GONE);
        tv.setVisibility(View.GONE);
        tvPrice.setVisibility(View.GONE);
        tvServiceTime.setVisibility(View.GONE);
        tvSao.setVisibility(View.GONE);
        tvServiceText.setVisibility(View.VISIBLE);

        mTvSetting.setText("去设置");
        mTvSetting.setBackground(getResources().getDrawable(R.mipmap.ic_service_set));
    }

    //有服务包
    private void setServiceUi(QueryFreecouponBean freecouponBean) {
        tvGive.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        tvPrice.setVisibility(View.VISIBLE);
        tvServiceTime.setVisibility(View.VISIBLE);
        tvSao.setVisibility(View.VISIBLE);
        tvServiceText.setVisibility(View.GONE);

        mTvSetting.setText("服务券");
        mTvSetting.setBackground(getResources().getDrawable(R.mipmap.ic_service_coupon));
        // Concatenating with an empty string turns the amount into text; a duration of 30 shows as
        // 服务时长：30天.
        tvPrice.setText(freecouponBean.getData().getAmount()+"");
        tvServiceTime.setText("服务时长：" + freecouponBean.getData().getDuration() + "天");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code that returns RESULT_OK triggers a coupon reload, not only 101.
        if (resultCode == RESULT_OK) {
            queryFreecoupon();

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the observer added in initView, so no system messages reach the destroyed
        // activity.
        NIMClient.getService(SystemMessageObserver.class)
                .observeReceiveSystemMsg(systemMessageObserver, false);
    }
}
