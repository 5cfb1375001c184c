/*
 * Drives the doctor's one-to-one chat screen for an order. When the data loads, and whenever a
 * custom notification with id 2 arrives, it asks the server for the order state between the chat
 * account in the arguments and the doctor. It keeps the returned order number in orderNo and
 * SPHelper, and picks which bottom bar to show. The accept, transfer and refund buttons all act on
 * that stored orderNo. A successful accept posts a GroupingEvent, switches to the text input, and
 * sends the peer an id-2 notification, the same id this fragment's observer reacts to. Chat item
 * callbacks open drug, prescription and ECG screens or add a record to the order.
 */
package com.torrano.doctor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.GroupingEvent;
import com.torrano.doctor.bean.QueryOrderRunStateBean;
import com.torrano.doctor.nim.NIMCache;
import com.torrano.doctor.ui.activity.DrugWebActivity;
import com.torrano.doctor.ui.activity.ECGActivity;
import com.torrano.doctor.ui.activity.PrescriptionDetailsActivity;
import com.torrano.doctor.ui.dialog.GiveServiceDialog;
import com.torrano.doctor.ui.dialog.RefurdOrderDialog;
import com.torrano.doctor.utils.AlertDialogUtils;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.SPHelper;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class IMFragment extends MessageFragment implements View.OnClickListener {
    private RelativeLayout rlRefurdOrder;
    private LinearLayout llRefurdOrder;
    private RelativeLayout rlGiveService;
    private RelativeLayout rlAcceptOrder;
    private RelativeLayout textMessageLayout;
    /**
     * Order number from the last successful state query. It stays empty until that response
     * arrives, so accept, transfer or refund used before then pass an empty value.
     */
    String orderNo = "";

    /**
     * Guards accept against double taps. It is cleared when a request starts and set back on each
     * outcome of the accept call: success, server failure or network error.
     */
    boolean isOnClack = true;


    @Override
    public int getLayout() {
        return R.layout.fragment_im;
    }

    @Override
    public void initView() {
        rlRefurdOrder = findView(R.id.rl_refurd_order);
        rlRefurdOrder.setOnClickListener(this);
        llRefurdOrder = findView(R.id.ll_refurd_order);
        rlGiveService = findView(R.id.rl_give_service);
        rlAcceptOrder = findView(R.id.rl_accept_order);
        rlAcceptOrder.setOnClickListener(this);
        rlGiveService.setOnClickListener(this);
        textMessageLayout = findView(R.id.textMessageLayout);
    }

    @Override
    public void initData() {
        // The chat partner's account comes from the fragment arguments under "account". The
        // notification observer and getPrescriUrl read the same key.
        getQueryOrderRunState(getArguments().getString("account"));

    }

    @Override
    public String getOrderNo() {
        // Returns the order number passed in the arguments, not the orderNo field that the state
        // query fills.
        return getArguments().getString("orderNo");
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing true registers the observer; onDestroy passes false with the same instance
        // to remove it.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, true);
    }

    /**
     * Re-runs the order state query when a notification's JSON content has id 2, which is what
     * sendCustomNotification writes. fastjson's getIntValue turns the string "2" into 2 and a
     * missing id into 0. Content that is null or not JSON throws inside the try, so that
     * notification is dropped.
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            String content = message.getContent();
            try {
                JSONObject jsonObject = JSON.parseObject(content);
                int id = jsonObject.getIntValue("id");
                if (id == 2) {
                    //自定义通知
                    getQueryOrderRunState(getArguments().getString("account"));
                }

            } catch (Exception e) {
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commandObserver != null){
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver,false);
        }
    }
    /**
     * Wraps content in an envelope {"id":"2","content":content}, so a JSON payload travels nested
     * as a string. It sends this peer-to-peer to account, only if that user is online, with no
     * push and no unread count. The outcome is only shown as a toast.
     */
    private void sendCustomNotification(String account, String content){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "2");
        jsonObject.put("content", content);
        String eventString = jsonObject.toJSONString();


        String sessionId = account;
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(NIMCache.getAccount());
        notification.setSessionId(sessionId);
        notification.setSendToOnlineUserOnly(true);  //是否只发送在线用户
        SessionTypeEnum sessionTypeEnum = SessionTypeEnum.P2P;
        notification.setSessionType(sessionTypeEnum);
        notification.setApnsText(eventString);
        notification.setContent(eventString);  //设置自定义通知的具体内容(JSON格式)

        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;  //自定义通知是否要推送alaias与tag
        config.enableUnreadCount = false;  //消息是否需要计入该会话的未读
        notification.setConfig(config);

        // 发送自定义通知
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ToastUtils.showShort(getActivity(), "自定义通知发送成功");
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.showShort(getActivity(), "自定义通知发送失败" + code);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showShort(getActivity(), "自定义通知发送失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_accept_order://接单
               // Only a tap with the flag set starts a request. Further taps do nothing until the
               // response callback sets it back.
               if (isOnClack){
                   isOnClack = false;
                   getAcceptOrder();
               }
                break;
            case R.id.rl_give_service://转单
                // Both dialogs get the orderNo from the last state query and the inherited
                // sessionId. The transfer dialog also receives the transfer bar and the text input
                // layout.
                new GiveServiceDialog(getActivity(), getActivity(), orderNo,sessionId, rlGiveService, textMessageLayout).show();
                break;
            case R.id.rl_refurd_order://退单
                new RefurdOrderDialog(getActivity(), getActivity(), orderNo,sessionId).show();

                break;
        }
    }

    /**
     * 接单
     */
    public void getAcceptOrder() {
        // Posts {"orderNo": orderNo} as JSON. A result of 1 means the order was accepted.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        org.json.JSONObject jsonObject = new org.json.JSONObject(params);
        PostRequest request = OkGo.post(UrlUtil.getAcceptOrderUrl()).upJson(jsonObject).tag(getClass().getName());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                BaseResultBean baseResultBean = gson.fromJson(s, BaseResultBean.class);
                int result = baseResultBean.getResult();
                // On success the transfer and refund bars hide and the text input shows. This is
                // the same layout the state query picks for order flag "1".
                if (result == 1) {
                    EventBus.getDefault().post(new GroupingEvent());
                    ToastUtils.showShort(getActivity(), "接单成功");
                    rlGiveService.setVisibility(View.GONE);
                    llRefurdOrder.setVisibility(View.GONE);
                    textMessageLayout.setVisibility(View.VISIBLE);
                    isOnClack = true;
                    //发送接单自定义通知
                    JSONObject jsonObject = new JSONObject();
                    // The inner payload {"type":"4","orderNo":...} becomes the content field of
                    // the id-2 envelope. A receiving IMFragment therefore re-queries its order
                    // state.
                    jsonObject.put("type", "4");
                    jsonObject.put("orderNo", orderNo);
                    String eventString = jsonObject.toJSONString();
                    sendCustomNotification(getArguments().getString("account"),eventString);
                } else {
                    isOnClack = true;
                    // A non-null jwtCode goes to JwtCodeUtils instead of the generic failure
                    // toast.
                    if (baseResultBean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(getActivity(), baseResultBean.getJwtCode());
                    } else {
                        ToastUtils.showShort(getActivity(), "接单异常请退回主页刷新后重新操作");
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                isOnClack = true;
                ToastUtils.showShort(getActivity(), "网络请求失败");
            }
        });


    }

    /**
     * @param medicineId
     * @param url
     * @param detailUrl
     */
    @Override
    public void getDrugUrl(String medicineId, String url, String detailUrl) {
        Intent intent = new Intent(getActivity(), DrugWebActivity.class);
        intent.putExtra("medicineId", medicineId);
        intent.putExtra("url", url);
        intent.putExtra("detailUrl", detailUrl);
        intent.putExtra("isBtn", "no");
        intent.putExtra("type", "药品详情");
        startActivity(intent);
    }

    /**
     * @param prescriptionId 处方详情
     */
    @Override
    public void getPrescriUrl(String prescriptionId) {
        Intent intent = new Intent(getActivity(), PrescriptionDetailsActivity.class);
        intent.putExtra("periscriptionID", prescriptionId);
        intent.putExtra("which", "PresctiprionChat");
        intent.putExtra("userId", getArguments().getString("account"));
        startActivity(intent);
    }

    /**
     * @param id
     * @param noteId
     * @param userId 心电详情
     */
    @Override
    public void getEcgUrl(String id, String noteId, String userId) {
        Log.e("ckim", "id=" + id + ",noteId=" + noteId + ",userId=" + userId);
        Intent intent = new Intent(getActivity(), ECGActivity.class);
        intent.putExtra("noteId", noteId);
        intent.putExtra("userId", userId);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    //处方详情
    @Override
    public void getOrescriUrl(String medicineId, String url, String detailUrl) {
        Intent intent = new Intent(getActivity(), DrugWebActivity.class);
        intent.putExtra("medicineId", medicineId);
        intent.putExtra("url", url);
        intent.putExtra("detailUrl", detailUrl);
        intent.putExtra("isBtn", "no");
        intent.putExtra("type", "药品详情");
        startActivity(intent);
    }

    /**
     * 添加资料
     *
     * @param detailUrl
     */
    @Override
    public void onAddRecord(String detailUrl) {
        // Records are refused when the partner is the customer service account held in
        // Constant.userId. sessionId is the partner account from MessageFragment.
        if (sessionId.equals(Constant.userId)) {
            ToastUtils.showShort(getActivity(), "客服无法添加资料记录");
        } else {
            addRecord(detailUrl);
        }
    }

    /**
     * 添加资料
     */
    public void addRecord(String record) {
        // Sends the order number from the arguments, the partner as userId, the doctor id, type
        // "record" and the record text as remark.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", getArguments().getString("orderNo"));
        params.put("userId", sessionId);
        params.put("doctorId", Constant.id);
        params.put("type", "record");
        params.put("remark", record);
        org.json.JSONObject jsonObject = new org.json.JSONObject(params);
        PostRequest request = OkGo.post(UrlUtil.getRecordUrl()).upJson(jsonObject).tag(getClass().getName());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                BaseResultBean baseResultBean = gson.fromJson(s, BaseResultBean.class);
                int result = baseResultBean.getResult();
                if (result == 1) {
                    ToastUtils.showShort(getActivity(), "添加成功");
                } else {
                    if (baseResultBean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(getActivity(), baseResultBean.getJwtCode());
                    } else {
                        ToastUtils.showShort(getActivity(), baseResultBean.getMsg());
                        isOnClack = true;
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(getActivity(), "网络请求失败");
                isOnClack = true;
            }
        });
    }

    //订单是否存在
    public void getQueryOrderRunState(String id) {
        // Posts userId and doctorId. With result 1 and data present, it turns the server's order
        // flag into a local display flag and sets the views from it.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", id);
        params.put("doctorId", Constant.id);
        org.json.JSONObject jsonObject = new org.json.JSONObject(params);
        PostRequest re = OkGo.post(UrlUtil.getOrderRunStateUrl()).upJson(jsonObject).tag(getClass().getName());
        re.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                QueryOrderRunStateBean bean = gson.fromJson(s, QueryOrderRunStateBean.class);
                int result = bean.getResult();
                if (result == 1) {
                    // Flag mapping: orderFlag "1" gives "3" (text input), "0" gives "1" (refund
                    // bar) and anything else, including null, gives "2" (transfer bar). For
                    // example, orderFlag "0" with an ordinary patient and no stored type "5" ends
                    // as "1".
                    String flag = "";
                    if (bean.getData() != null) {
                        if (!TextUtils.isEmpty(bean.getData().getOrderNo())) {
                            SPHelper.put("paintentOrder", bean.getData().getOrderNo());
                            // A blank order number leaves orderNo and the SPHelper value from any
                            // earlier query unchanged.
                            orderNo = bean.getData().getOrderNo();
                        }
                        //如果接单了显示文本输入框
                        if ("1".equals(bean.getData().getOrderFlag())) {
                            flag = "3";
                        } else {
                            //未接单
                            if ("0".equals(bean.getData().getOrderFlag())) {
                                flag = "1";
                            } else {
                                flag = "2";
                            }
                        }

                        //与客服账号聊天时显示文本输入框
                        if (!TextUtils.isEmpty(Constant.userId) && Constant.userId.equals(id)) {
                            // Chatting with the customer service account always shows the text
                            // input, whatever the order flag.
                            flag = "3";
                        }
                        //订单类型为5时显示文本输入框
                        String type = SPHelper.getString("type", "");
                        if (!TextUtils.isEmpty(type) && "5".equals(type)) {
                            flag = "3";
                        }

                        // Exactly one of the three areas is left visible. Flag "3", and any value
                        // other than "1" or "2", takes the last branch.
                        if ("1".equals(flag)) {
                            llRefurdOrder.setVisibility(View.VISIBLE);
                            rlGiveService.setVisibility(View.GONE);
                            textMessageLayout.setVisibility(View.GONE);
                        } else if ("2".equals(flag)) {
                            rlGiveService.setVisibility(View.VISIBLE);
                            textMessageLayout.setVisibility(View.GONE);
                            llRefurdOrder.setVisibility(View.GONE);
                        } else {
                            rlGiveService.setVisibility(View.GONE);
                            llRefurdOrder.setVisibility(View.GONE);
                            textMessageLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Result 1 without data opens the login dialog with an error message, and
                        // no views are changed.
                        AlertDialogUtils.toLoginDialog(getActivity(), "获取数据异常");
                    }


                } else {
                    // On failure a jwtCode takes priority. Otherwise the server message is toasted
                    // only when it is non-empty and the fragment is still attached to an activity.
                    if (bean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(getActivity(), bean.getJwtCode());
                    } else {
                        if (!TextUtils.isEmpty(bean.getMsg())) {
                            if (getActivity() != null)
                                ToastUtils.showShort(getActivity(), bean.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(getActivity(), "网络请求失败");
            }
        });
    }


}
