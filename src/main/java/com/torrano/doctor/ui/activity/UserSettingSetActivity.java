/*
 * Lets the doctor edit the remark for a user, with the screen prefilled from intent extras.
 * Tapping the right-hand "完成" action rejects an empty remark, and otherwise posts the remark and
 * the "id" extra to the server. When the server reports success, the remark is also written as the
 * friend alias in the NetEase IM friend service. If the user is not yet a friend, they are first
 * added directly without verification. The activity then shows a toast, posts a GroupingEvent and
 * finishes, without waiting for the IM calls. A server failure either passes the jwtCode to
 * JwtCodeUtils or shows the server's message.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.GroupingEvent;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @ClassName: UserSettingSetActivity
 * @Description: 设置备注
 */

public class UserSettingSetActivity extends BaseActivity {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.edt_remarks)
    ContainsEmojiEditText edtRemarks;


    @Override
    public void initView() {
        setDefaultStyle("设置备注");
        // The edit box is read when the action is tapped. Only the exact empty string is rejected,
        // so a remark made only of spaces is still sent.
        setRightTextAndClickListener("完成", view -> {
            String remarks = edtRemarks.getText().toString();
            if (remarks.equals("")) {
                ToastUtils.showShort(UserSettingSetActivity.this, "备注不能为空");
            } else {
                setUpdateRemark(remarks);
            }

        });
        // Each label is filled from the string extra of the matching name. Nothing on this screen
        // is loaded from the server.
        tvName.setText(getIntent().getStringExtra("name"));
        tvAge.setText(getIntent().getStringExtra("age"));
        tvSex.setText(getIntent().getStringExtra("sex"));
        edtRemarks.setText(getIntent().getStringExtra("remarks"));
    }

    /**
     * The server call identifies the record by the "id" extra, while the IM alias calls below use
     * the separate "userId" extra.
     */
    public void setUpdateRemark(String remarks) {
        Map<String, String> map = new HashMap<>();
        map.put("remark", remarks);
        map.put("id", getIntent().getStringExtra("id"));
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(UrlUtil.getUpdateRemarkUrl())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean bean = new Gson().fromJson(s, BaseResultBean.class);
                        if (bean.getResult() == 1) {
                            //如果与该用户不存在好友关系，先直接加为好友
                            boolean mFriend = NIMClient.getService(FriendService.class).isMyFriend(getIntent().getStringExtra("userId"));
                            // Both branches below use this callback. It dismisses the progress
                            // dialog whatever code or exception the alias update reports.
                            RequestCallbackWrapper<Void> callback = new RequestCallbackWrapper<Void>() {
                                @Override
                                public void onResult(int code, Void result, Throwable exception) {
                                    DialogMaker.dismissProgressDialog();
                                }
                            };
                            // For a user who is not yet a friend, the alias update is chained
                            // inside addFriend's onSuccess instead of being issued directly.
                            if (!mFriend) {
                                VerifyType verifyType = VerifyType.DIRECT_ADD; // 直接加好友，对方无需验证
                                //若对用户不是好友,先加好友
                                NIMClient.getService(FriendService.class).addFriend(new AddFriendData(getIntent().getStringExtra("userId"), verifyType)).setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        //对好友设置备注
                                        if (!UserSettingSetActivity.this.isFinishing()) {
                                            // finish() runs right after addFriend is started, so
                                            // the activity may already be finishing when this
                                            // callback arrives. In that case the dialog is
                                            // skipped, but the alias update still runs.
                                            DialogMaker.showProgressDialog(UserSettingSetActivity.this, null, true);
                                        }
                                        Map<FriendFieldEnum, Object> fields = new HashMap<FriendFieldEnum, Object>();
                                        fields.put(FriendFieldEnum.ALIAS, remarks);
                                        NIMClient.getService(FriendService.class).updateFriendFields(getIntent().getStringExtra("userId"), fields).setCallback(callback);
                                    }

                                    // If adding the friend fails or throws, no alias is written
                                    // and nothing is shown. The remark has already been saved on
                                    // the server at this point.
                                    @Override
                                    public void onFailed(int code) {

                                    }

                                    @Override
                                    public void onException(Throwable exception) {

                                    }

                                });
                            } else {
                                // In this branch the activity has not yet called finish, so the
                                // dialog is always shown. The toast, event and finish() below
                                // still run without waiting for the alias update.
                                DialogMaker.showProgressDialog(UserSettingSetActivity.this, null, true);
                                Map<FriendFieldEnum, Object> fields = new HashMap<FriendFieldEnum, Object>();
                                fields.put(FriendFieldEnum.ALIAS, remarks);
                                NIMClient.getService(FriendService.class).updateFriendFields(getIntent().getStringExtra("userId"), fields).setCallback(callback);
                            }


                            //备注修改成功，发送分组事件并关闭当前页面
                            ToastUtils.showShort(UserSettingSetActivity.this, "修改成功");
                            // These steps depend only on the server result. An IM add or alias
                            // failure is not reported to the user.
                            EventBus.getDefault().post(new GroupingEvent());
                            finish();
                        } else {
                            // A non-null jwtCode takes priority. Otherwise the server's msg is
                            // shown, and the screen stays open with the typed remark.
                            if (bean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(UserSettingSetActivity.this, bean.getJwtCode());
                            } else {
                                ToastUtils.showShort(UserSettingSetActivity.this, bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure only shows a toast, leaving the activity open so the
                        // remark can be submitted again.
                        ToastUtils.showShort(UserSettingSetActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * Nothing is fetched on start, because every value shown comes from intent extras in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View v) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting_set;
    }
}
