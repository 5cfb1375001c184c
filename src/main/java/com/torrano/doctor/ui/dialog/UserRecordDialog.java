/*
 * Lets a doctor add a text record to an order. The dialog inflates its layout and wires a submit
 * button and a dismiss control. Submitting posts the entered text with the order, user and doctor
 * ids as JSON to the record URL. A flag shared by the click handler and the request callbacks
 * blocks repeat submissions until the server returns a failure.
 */
package com.torrano.doctor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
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

public class UserRecordDialog extends Dialog {
    TextView tvDismiss;
    private Button yes;
    private ContainsEmojiEditText edtText;
    /**
     * True while a submission is allowed. It is cleared when a request starts and set again only
     * after a network error, or a failed reply that carries no jwt code.
     */
    boolean isOnClack = true;
    Activity activity;
    String orderNo = "";
    String userId = "";

    public UserRecordDialog(Activity activity, String id,String userId) {
        super(activity, R.style.Dialog);
        this.userId = userId;
        orderNo = id;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_record);
        // initView must run first, because initEvent attaches listeners to the views it looks up.
        initView();
        initEvent();
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; text made only of whitespace is still
                // sent.
                if (!edtText.getText().toString().equals("")) {
                    if (isOnClack) {
                        isOnClack = false;
                        addRecord(edtText.getText().toString());
                    }
                } else {
                    ToastUtils.showShort(activity, "请填写记录内容");
                }


            }
        });
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView() {
        yes = (Button) findViewById(R.id.btn_grouping);
        edtText = (ContainsEmojiEditText) findViewById(R.id.edt_text);
        tvDismiss = (TextView) findViewById(R.id.tv_dismiss);
    }

    public void addRecord(String remark) {
        Map params = new HashMap();
        params.put("orderNo", orderNo);
        params.put("userId", userId);
        params.put("doctorId", Constant.id);
        params.put("type", "record");
        params.put("remark", remark);
        JSONObject paramsJsonObj = new JSONObject(params);
        OkGo.post(UrlUtil.getRecordUrl())
                .upJson(paramsJsonObj)

                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // On result 1 the dialog closes. Otherwise a jwt code, when present, is
                        // passed to JwtCodeUtils and the dialog closes; only a plain error message
                        // re-enables submitting.
                        BaseResultBean bean = new Gson().fromJson(s, BaseResultBean.class);
                        if (bean.getResult() == 1) {
                            ToastUtils.showShort(activity, "添加成功，可下拉刷新");
                            dismiss();
                        }else {
                            if (bean.getJwtCode()!=null){
                                JwtCodeUtils.JwtCodeUtils(activity,bean.getJwtCode());
                                dismiss();
                            }
                            else {
                                ToastUtils.showShort(activity, bean.getMsg());
                                isOnClack = true;
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Any transport failure shows a toast and re-enables the submit button so
                        // the user can retry.
                        super.onError(call, response, e);
                        ToastUtils.showShort(activity, "网络请求失败");
                        isOnClack = true;
                    }
                });
    }
}
