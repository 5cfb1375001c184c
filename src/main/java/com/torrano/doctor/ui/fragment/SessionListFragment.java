/*
 * Extends the IM library's recent-contacts list to open chats for a tapped contact and to keep a
 * customer-service contact pinned. When IM is not logged in, toIm shows a progress dialog and logs
 * in again with the token saved under "token"; mHandler goes to that call, and doMessage hides the
 * dialog. When logged in, a one-to-one chat opens only after the server returns its order state,
 * while a team chat opens at once. setTop fetches the service userId, and setCustomService uses it
 * to create or tag that recent contact. Requests are tagged with this instance and cancelled in
 * onDestroy.
 */
package com.torrano.doctor.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.torrano.doctor.bean.CustomServiceBean;
import com.torrano.doctor.bean.QueryOrderRunStateBean;
import com.torrano.doctor.ui.activity.IMActivity;
import com.torrano.doctor.ui.activity.IMTeamActivity;
import com.torrano.doctor.utils.AlertDialogUtils;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.HandlerUtils;
import com.torrano.doctor.utils.LogUtils;
import com.torrano.doctor.utils.LoginNim;
import com.torrano.doctor.utils.SPHelper;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 云信聊天列表part
 */

public class SessionListFragment extends RecentContactsFragment implements HandlerUtils
        .OnDoMessageListener {

    /**
     * Built on first use and reused, so every later login retry shows the same instance.
     */
    private ProgressDialog progressDialog;
    /**
     * Created in initView with this fragment as its listener; it is handed to the login call in
     * toIm.
     */
    private HandlerUtils.TimerHandler mHandler;

    @Override
    public void initView() {
        mHandler = new HandlerUtils.TimerHandler(this);
    }

    @Override
    public void toIm(RecentContact r, int position) {
        // Any status other than LOGINED takes the login path and the tapped contact is not opened,
        // so the user must tap again once logged in.
        StatusCode status = NIMClient.getStatus();
        LogUtils.e("StatusCode=" + status);
        if (status != StatusCode.LOGINED) {
            //显示等待进度条
            showProgressDialog();
            // Defaults to an empty string when no token was ever saved.
            String token = (String) SPHelper.get("token", "");
            LoginNim.loginNim(getActivity(), token, true, mHandler);
        } else {
            if (r != null) {
                // One-to-one chats open asynchronously from getQueryOrderRunState, team chats open
                // directly with the contact id as "account", and other session types open nothing.
                if (r.getSessionType() == SessionTypeEnum.P2P) {
                    getQueryOrderRunState(r.getContactId());
                } else if (r.getSessionType() == SessionTypeEnum.Team) {
                    Log.e("sssssssssssssssss",r.getContactId()+"ssssssssss");
                    Intent intent = new Intent();
                    intent.putExtra("account", r.getContactId());
                    intent.setClass(getActivity(), IMTeamActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |  //可以保证intent用的.class与栈顶上activity相同，则不生成新activity
                            Intent.FLAG_ACTIVITY_CLEAR_TOP); //必须让.class与栈顶上activity相同时有用
                    startActivity(intent);
                }
            }

            // setCustomService pins the userId field filled by getCustomService.
            if (!TextUtils.isEmpty(userId)) setCustomService();
        }
    }

    //显示等待进度框
    public void showProgressDialog() {
        // The dialog is configured only once; later calls just show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), 5);
            progressDialog.setMessage("正在获取用户信息...");
            progressDialog.setCancelable(false); // 设置是否可以通过点击Back键取消
            progressDialog.setCanceledOnTouchOutside(false); // 设置在点击Dialog外是否取消Dialog进度条
        }
        progressDialog.show();
    }

    //关闭等待进度框
    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    @Override
    public void setTop() {
        // setTop only starts the request; the pinning happens in its success callback.
        getCustomService();
    }

    /**
     * 获取订单状态
     *
     * @param userId userId
     */
    public void getQueryOrderRunState(final String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("doctorId", Constant.id);
        JSONObject jsonObject = new JSONObject(map);
        // Tagged with this instance so that onDestroy can cancel it.
        OkGo.post(UrlUtil.getOrderRunStateUrl()).upJson(jsonObject).tag(this)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                QueryOrderRunStateBean bean = new Gson().fromJson(s, QueryOrderRunStateBean
                        .class);
                if (bean.getResult() == 1) {
                    if (bean.getData() != null) {
                        // The server flag maps to the chat's state extra: "1" (in progress)
                        // becomes "3", "0" (waiting) becomes "1", and anything else becomes "2".
                        // The starting "1" is always overwritten.
                        String orderFlag = "1";
                        //订单状态0待问诊1进行中2已结束
                        if (bean.getData().getOrderFlag().equals("1")) {
                            orderFlag = "3";
                        } else if (bean.getData().getOrderFlag().equals("0")) {
                            orderFlag = "1";
                        } else {
                            orderFlag = "2";
                        }
                        // A contact equal to Constant.userId is forced to "3" whatever its order
                        // flag; for example, flag "2" with a matching id still sends "3".
                        if (!TextUtils.isEmpty(Constant.userId)) {
                            if (Constant.userId.equals(userId)) orderFlag = "3";
                        }
                        Intent intent = new Intent();
                        intent.putExtra("account", userId);
                        if (bean.getData().getOrderNo() != null) {
                            // The order number is also saved under the key "paintentOrder". When
                            // it is null, neither the key nor the extra is written.
                            SPHelper.put("paintentOrder", bean.getData().getOrderNo());
                            intent.putExtra("orderNo", bean.getData().getOrderNo());
                        }
                        intent.putExtra("state", orderFlag);
                        // Constant.prescriptionAuth is passed through as "prescription" without
                        // change.
                        intent.putExtra("prescription", Constant.prescriptionAuth);
                        intent.setClass(getActivity(), IMActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |  //可以保证intent用的.class与栈顶上activity相同，则不生成新activity
                                Intent.FLAG_ACTIVITY_CLEAR_TOP); //必须让.class与栈顶上activity相同时有用
                        startActivity(intent);
                    } else {
                        AlertDialogUtils.toLoginDialog(getActivity(), "获取数据异常");
                    }
                } else {
                    // Any result other than 1 is treated as the user not existing, and confirming
                    // the dialog removes that P2P entry from the recent contacts.
                    AlertDialogUtils.outDialog(getActivity(), "该用户不存在", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NIMClient.getService(MsgService.class).deleteRecentContact2(userId,
                                    SessionTypeEnum.P2P);
                        }
                    });
                }
            }

            @Override
            public void onError(Call call,Response response, Exception e) {
                super.onError(call,response, e);
                ToastUtils.showShort(getActivity(), "网络请求失败");
            }
        });

    }

    /**
     * Customer-service account id, set only by getCustomService's success callback and null until
     * then; toIm checks it before pinning.
     */
    String userId;

    //置顶客服小秘书
    public void setCustomService() {
        // When no recent entry exists for userId, an empty one is created with the current time.
        // Otherwise tag 1 is added and the change pushed only when the tag is not yet set, so
        // repeated calls do not keep updating the entry.
        RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact
                (userId, SessionTypeEnum.P2P);
        if (recentContact == null) {
            NIMClient.getService(MsgService.class).createEmptyRecentContact(userId,
                    SessionTypeEnum.P2P, 1, System.currentTimeMillis(), true);
        } else {
            if (!isTagSet(recentContact, 1L)) {
                addTag(recentContact, 1L);
                NIMClient.getService(MsgService.class).updateRecentAndNotify(recentContact);
            }
        }
    }

    /**
     * 小秘书userId
     */
    public void getCustomService() {
        // The request is posted with no body.
        OkGo.post(UrlUtil.getCustomServiceUrl()).tag(this).execute
                (new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CustomServiceBean bean = new Gson().fromJson(s, CustomServiceBean.class);
                        if (bean.getResult() == 1) {
                            if (bean.getData() != null) {
                                // An empty userId leaves the field unchanged, and nothing is
                                // pinned.
                                if (!TextUtils.isEmpty(bean.getData().getUserId())) {
                                    userId = bean.getData().getUserId();
                                    setCustomService();
                                }
                            } else {
                                AlertDialogUtils.toLoginDialog(getActivity(), "获取数据异常");
                            }
                        } else {
                            ToastUtils.showShort(getActivity(), bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call,Response response, Exception e) {
                        super.onError(call,response, e);
                        ToastUtils.showShort(getActivity(), "网络请求失败");
                    }
                });
    }

    @Override
    public void doMessage(Message msg) {
        // Any message from the handler closes the waiting dialog, whatever its content.
        hideProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Answers that come after this list is gone are dropped. The tag is the instance, so a
        // list that replaces this one keeps its own requests.
        OkGo.getInstance().cancelTag(this);
    }


}
