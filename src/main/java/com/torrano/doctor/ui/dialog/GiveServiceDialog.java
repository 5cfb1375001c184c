/*
 * Loads the current doctor's service packages into a single-choice list, then posts a request that
 * grants the chosen package to one user. The dialog, the server callbacks and the item clicks
 * share `list` and `pos`: the query callback refills `list`, item clicks move the one entry marked
 * "1" and update `pos`, and the confirm button reads both. After a successful grant it hides one
 * caller-owned layout, shows the other, sends a peer-to-peer custom notification with the new
 * order number to the user, and closes. When no packages are loaded, the button opens
 * QueryServiceByDoctorActivity instead.
 */
package com.torrano.doctor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.GiveServiceBean;
import com.torrano.doctor.bean.QueryServiceByDoctorBean;
import com.torrano.doctor.nim.NIMCache;
import com.torrano.doctor.ui.activity.QueryServiceByDoctorActivity;
import com.torrano.doctor.ui.adapter.GiveServiceAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class GiveServiceDialog extends Dialog {
    String orderNo = "";
    /**
     * Recipient of the grant: sent as "userId" in the grant request and used as the notification's
     * session id.
     */
    String userId = "";
    private RecyclerView rvGiveService;
    private Button yes;
    TextView tvTitle;
    LinearLayout llNoServices;
    private GiveServiceAdapter adapter;
    private RelativeLayout rlGiveService;
    private RelativeLayout textMessageLayout;
    /**
     * Index in `list` of the selected package, or -1 while nothing is selected; only this entry
     * has its flag set to "1".
     */
    int pos = -1;

    /**
     * The adapter holds this same list, so clearing or refilling it and then notifying the adapter
     * updates the rows.
     */
    List<QueryServiceByDoctorBean.DataBean> list = new ArrayList<>();
    Context context;
    Activity activity;
    /**
     * The two RelativeLayouts belong to the caller and are only toggled after a successful grant;
     * `activity` is finished on a rejected grant and handed to JwtCodeUtils on a token code.
     */
    public GiveServiceDialog(Context context,Activity activity,String orderNo,String userId,RelativeLayout rlGiveService,RelativeLayout textMessageLayout) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.activity = activity;
        this.orderNo = orderNo;
        this.userId = userId;
        this.rlGiveService = rlGiveService;
        this.textMessageLayout = textMessageLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initEvent must follow
        // initView because it uses `yes`.
        setContentView(R.layout.dialog_give_service);
        initView();
        initEvent();
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The list stays empty until the query returns, and again after an empty reply, so
                // a click in that time takes the second branch and opens the service page.
                if (list.size()>0){
                    if (pos >= 0){
                        getGiveService(list.get(pos).getId());
                    }else {
                        ToastUtils.showShort(context, "请选择赠送套餐");
                    }

                }else {
                    Intent intent = new Intent(context, QueryServiceByDoctorActivity.class);
                    context.startActivity(intent);
                    dismiss();
                }
            }
        });
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llNoServices = (LinearLayout) findViewById(R.id.ll_no_services);
        yes = (Button) findViewById(R.id.btn_grouping);
        rvGiveService = (RecyclerView) findViewById(R.id.rv_give_service);
        adapter = new GiveServiceAdapter(context, R.layout.item_give_service, list);

        rvGiveService.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        rvGiveService.setAdapter(adapter);
        // The request is asynchronous, so the list is still empty when initView returns.
        getQueryServiceByDoctorId();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Example: the first click on row 2 marks it and sets pos to 2; a later click on
                // row 0 clears row 2, marks row 0 and sets pos to 0. Clicking the selected row
                // again leaves it marked.
                if (pos < 0){
                    list.get(position).setIs("1");
                    pos = position;
                    adapter.notifyItemChanged(position);
                }else {
                    list.get(pos).setIs("0");
                    adapter.notifyItemChanged(pos);
                    list.get(position).setIs("1");
                    adapter.notifyItemChanged(position);
                    pos = position;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * Sends {doctorId, userId, serviceId} as JSON; the class-name tag groups this request in OkGo
     * so it can be cancelled by tag.
     */
    public void getGiveService(String serviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", Constant.id);
        params.put("userId", userId);
        params.put("serviceId",serviceId);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.post(UrlUtil.getGiveServiceUrl()).upJson(jsonObject).tag(getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                GiveServiceBean giveServiceBean = new Gson().fromJson(body,GiveServiceBean.class);
                // A result of 1 means the grant succeeded; any other value shows the server
                // message and finishes the host activity.
                if (giveServiceBean.getResult() == 1){
                    ToastUtils.showShort(context,"赠送成功");

                    rlGiveService.setVisibility(View.GONE);
                    textMessageLayout.setVisibility(View.VISIBLE);

                    // The inner payload {"type":"2","orderNo":...} carries the order number from
                    // the grant response.
                    com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                    json.put("type","2");
                    json.put("orderNo",giveServiceBean.getData().getOrderNo());
                    String content = json.toJSONString();
                    sendCustomNotification(userId,content);
                    // The response can arrive after the dialog has been closed, so it is dismissed
                    // only if still showing.
                    if(GiveServiceDialog.this.isShowing()){
                        GiveServiceDialog.this.dismiss();
                    }
                }else {
                    ToastUtils.showShort(context,giveServiceBean.getMsg()+"，赠送失败");
                    activity.finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network error the dialog stays open with its selection kept, so the button
                // can be pressed again.
                super.onError(call, response, e);
                ToastUtils.showShort(context, "网络请求失败");
            }
        });
    }

    /**
     * contentJson is the JSON string built in getGiveService. It is stored as the "content"
     * value, so the receiver gets one JSON string nested inside another.
     */
    private void sendCustomNotification(String sessionId, String contentJson){
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();

        // Outer envelope: "id" is "2", and "content" holds the inner payload string.
        json.put("id", "2");
        json.put("content", contentJson);
        // 发送自定义通知
        String content = json.toJSONString();
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(NIMCache.getAccount());
        notification.setSessionId(sessionId);
        // Delivery is limited to a recipient who is online when the notification is sent.
        notification.setSendToOnlineUserOnly(true);
        notification.setSessionType(SessionTypeEnum.P2P);
        // The push text is set to the same JSON, although push is turned off in the config below.
        notification.setApnsText(content);
        notification.setContent(content);
        // 离线推送设置
        final CustomNotificationConfig customNotificationConfig = new CustomNotificationConfig();
        // No push and no change to the unread count on the receiving side.
        customNotificationConfig.enablePush = false;
        customNotificationConfig.enableUnreadCount = false;
        notification.setConfig(customNotificationConfig);

        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }
            @Override
            public void onFailed(int code) {

            }
            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Posts {doctorId}; a result of 1 replaces the list, and any other result is handled as a
     * token code or an error message.
     */
    public void getQueryServiceByDoctorId() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", Constant.id);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.post(UrlUtil.getQueryServiceByDoctorIdUrl()).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                QueryServiceByDoctorBean queryServiceByDoctorBean = new Gson().fromJson(body, QueryServiceByDoctorBean.class);
                if(queryServiceByDoctorBean.getResult() == 1){
                    // The list is cleared before the data check, so an empty or null data field
                    // leaves it empty and shows the no-services layout.
                    list.clear();
                    if (queryServiceByDoctorBean.getData()!=null  && queryServiceByDoctorBean.getData().size()>0){
                        tvTitle.setVisibility(View.VISIBLE);
                        rvGiveService.setVisibility(View.VISIBLE);
                        llNoServices.setVisibility(View.GONE);
                        list.addAll(queryServiceByDoctorBean.getData());
                        // Each new entry's flag is reset to "0", so the list starts with no row
                        // selected.
                        for (int i = 0;i<queryServiceByDoctorBean.getData().size();i++){
                            list.get(i).setIs("0");
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        tvTitle.setVisibility(View.GONE);
                        rvGiveService.setVisibility(View.GONE);
                        llNoServices.setVisibility(View.VISIBLE);
                    }

                } else {
                    // With a token code present, JwtCodeUtils handles it using the host activity
                    // and the dialog closes; otherwise only the message is shown.
                    if(queryServiceByDoctorBean.getJwtCode() != null){
                        JwtCodeUtils.JwtCodeUtils(activity,queryServiceByDoctorBean.getJwtCode());
                        GiveServiceDialog.this.dismiss();
                    }else {
                        ToastUtils.showShort(context, queryServiceByDoctorBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(context, "网络请求失败");
            }
        });
    }
}
