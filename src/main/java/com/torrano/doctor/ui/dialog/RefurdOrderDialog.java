package com.torrano.doctor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.nim.NIMCache;
import com.torrano.doctor.ui.view.FlowLayout;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class RefurdOrderDialog extends Dialog {
    private Button yes;
    private EditText edtText;
    private FlowLayout idDiseaseFlow;
    private LayoutInflater mInflater;
    Context context;
    Activity activity;
    boolean isOnClack = true;

    private String[] reasons = {"暂时无法服务", "不提供此类服务", "没有病例", "您的问题不明确"};
    private List<String> list = new ArrayList<>();
    String orderNo = "";
    String userId;

    public RefurdOrderDialog(Context context, Activity activity, String orderNo, String userId) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.activity = activity;
        this.orderNo = orderNo;
        this.userId = userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_refurd_order);
        initView();
        initEvent();
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "";
                for (int i = 0; i < list.size(); i++) {
                    if (i == (list.size() - 1)) {
                        str += list.get(i);
                    } else {
                        str += list.get(i) + "，";
                    }
                }
                if (!edtText.getText().toString().equals("")) {
                    str += edtText.getText().toString();
                }
                str += "。";
                if (list.size() != 0) {
                    if (isOnClack) {
                        isOnClack = false;
                        getRefurdOrder(str);
                    }
                } else {
                    ToastUtils.showShort(context, "至少选择一个说明标签");
                }
            }
        });
    }


    private void initView() {
        yes = (Button) findViewById(R.id.btn_grouping);
        edtText = (EditText) findViewById(R.id.edt_text);
        idDiseaseFlow = (FlowLayout) findViewById(R.id.id_flow);
        mInflater = LayoutInflater.from(context);
        flowLabel();
    }

    public void flowLabel() {
        idDiseaseFlow.removeAllViews();
        for (int i = 0; i < reasons.length; i++) {
            final LinearLayout flowView =
                    (LinearLayout) mInflater.inflate(R.layout.item_flow_refurd_order,
                            idDiseaseFlow, false);
            TextView tv_label = (TextView) flowView.findViewById(R.id.tv_label);
            RelativeLayout rlRefurdOrder = (RelativeLayout) flowView.findViewById(R.id.rl_refurd_order);
            final int finalI = i;
            rlRefurdOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rlRefurdOrder.isSelected()) {
                        rlRefurdOrder.setSelected(false);
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).equals(reasons[finalI])) {
                                list.remove(j);
                                tv_label.setTextColor(context.getResources().getColor(R.color._999999));
                                break;
                            }
                        }
                    } else {
                        rlRefurdOrder.setSelected(true);
                        list.add(reasons[finalI]);
                        tv_label.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    }
                }
            });
            tv_label.setText(reasons[i]);
            idDiseaseFlow.addView(flowView);
        }
    }

    /**
     * 拒绝接单
     */
    public void getRefurdOrder(String cancelRemark) {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);//订单号
        map.put("cancelRemark", cancelRemark);//拒绝理由
        map.put("orderFlag", "4");
        JSONObject jsonObject = new JSONObject(map);
        PostRequest request = OkGo.post(UrlUtil.getRefurdOrder());
        request.upJson(jsonObject).tag(this.getClass().getName()).execute(
                new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean bearBean = new Gson().fromJson(s, BaseResultBean.class);
                        if (bearBean.getResult() == 1) {
                            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                            jsonObject.put("type", "3");
                            jsonObject.put("orderNo", orderNo);
                            sendCustomNotification(userId, jsonObject.toJSONString());
                            ToastUtils.showShort(context, "取消成功");
                            dismiss();
                            activity.finish();
                        } else {
                            if (bearBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(activity, bearBean.getJwtCode());
                                dismiss();
                            } else {
                                ToastUtils.showShort(context, bearBean.getMsg());
                                dismiss();
                                activity.finish();
                                isOnClack = true;
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(context, "网络请求失败");
                        isOnClack = true;
                    }
                });
    }

    private void sendCustomNotification(String account, String content) {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("id", "2");
        json.put("content", content);
        String content1 = json.toJSONString();
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(NIMCache.getAccount());
        Log.e("sssssssssssssss", NIMCache.getAccount());
        notification.setSessionId(account);
        notification.setSendToOnlineUserOnly(true);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setApnsText(content1);
        notification.setContent(content1);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        notification.setConfig(config);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }
}
