/*
 * Shows one user's history of treatment records in a vertical list. initView creates the adapter
 * over the list field and attaches it to the RecyclerView. initData posts a JSON request, and the
 * success callback refills that same list and notifies the adapter, so the adapter must exist
 * before a response arrives. The user id comes from the launching intent's "userId" extra. A
 * failed result either passes the returned jwtCode to JwtCodeUtils or shows the server's message.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.RecordAllBean;
import com.torrano.doctor.ui.adapter.UserSettingRecordAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 设置-历史诊疗记录
 */

public class UserSettingRecordActivity extends BaseActivity {

    @Bind(R.id.rv_record)
    RecyclerView rvRecord;
    /**
     * The adapter holds this list. The success callback changes it in place rather than replacing
     * it, so the new rows appear after notifyDataSetChanged.
     */
    List<RecordAllBean.DataBean> list = new ArrayList<>();
    UserSettingRecordAdapter adapter;

    @Override
    public void initView() {
        setDefaultStyle("历史诊疗记录");
        // Each row uses the item_user_setting_photo layout, and the adapter gets the same list
        // instance that getRecordAll refills.
        adapter = new UserSettingRecordAdapter(this, R.layout.item_user_setting_photo, list);
        rvRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvRecord.setAdapter(adapter);
    }

    @Override
    public void noFastClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting_record;
    }

    @Override
    public void initData() {
        getRecordAll();
    }

    /**
     * 获取该用户的历史诊疗记录
     */
    public void getRecordAll() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("userId", getIntent().getStringExtra("userId"));
        // recordType is always sent as the fixed string "2". The doctor id comes from Constant.id,
        // not from the intent.
        map.put("recordType", "2");
        JSONObject jsonObject = new JSONObject(map);
        // The request is tagged with this class's name, so OkGo can find it by that tag.
        OkGo.<String>post(UrlUtil.getAllRecord())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        RecordAllBean bean = new Gson().fromJson(s, RecordAllBean.class);
                        // A result of 1 marks success. A null data field then leaves the rows
                        // already shown untouched.
                        if (bean.getResult() == 1) {
                            if (bean.getData() != null) {
                                // Clearing before adding keeps a repeated call from showing the
                                // same records twice.
                                list.clear();
                                list.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-null jwtCode takes priority over the message. Only when it is
                            // null is msg shown as a toast.
                            if (bean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(UserSettingRecordActivity.this, bean.getJwtCode());
                            } else {
                                ToastUtils.showShort(UserSettingRecordActivity.this, bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure only shows a toast, and the list keeps whatever it
                        // held before.
                        ToastUtils.showShort(UserSettingRecordActivity.this, "网络请求失败");
                    }
                });
    }
}
