/*
 * Loads one follow-up plan by the playId it was started with and shows its name, start time and
 * list of detail steps. initView wires up the list and a hidden edit action, and initData issues
 * the request. The request's callback fills the labels, the shared list and the startTime field,
 * which the edit action later forwards. The edit action appears only for a plan whose status is
 * "1". It hands the current details to FollowUpEditActivity and closes this screen.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpBean;
import com.torrano.doctor.ui.adapter.FollowUpDetailsAdapter;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能描述：随访计划详情
 */

public class FollowUpDetailsActivity extends BaseActivity {
    @Bind(R.id.rv_follow_up)
    RecyclerView rvFollowUp;
    @Bind(R.id.iv_details)
    ImageView ivDetails;
    @Bind(R.id.tv_follow_up_name)
    TextView tvFollowUpName;
    @Bind(R.id.tv_follow_up_time)
    TextView tvFollowUpTime;
    FollowUpDetailsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_up_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setDefaultStyle("随访计划");
        // The edit action passes on the loaded details, the plan id, the start time and the shown
        // name, then finishes. Backing out of the editor therefore lands on the screen before this
        // one.
        setRightTextAndClickListener("编辑", (View v) -> {
            startActivity(new Intent(FollowUpDetailsActivity.this, FollowUpEditActivity.class)
                    .putExtra("list", (Serializable) list)
                    .putExtra("playId", getIntent().getStringExtra("playId"))
                    .putExtra("startTime", startTime)
                    .putExtra("name", tvFollowUpName.getText().toString()));
            finish();
        });
        // The action stays hidden until the reply shows status "1", so plans in other states
        // cannot be edited from here.
        setRightTextVisible(false);
        // This must be set before getFollowUpDetails runs, because that request sends playId.
        playId = getIntent().getStringExtra("playId");
        adapter = new FollowUpDetailsAdapter(this, R.layout.item_follow_up_details, list);
        rvFollowUp.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFollowUp.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getFollowUpDetails();
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
        }
    }

    String playId;
    /**
     * Stays null until a reply carrying a start time arrives. The edit action forwards whatever it
     * holds at that moment.
     */
    String startTime;
    List<FollowUpBean.Details> list = new ArrayList<>();

    private void getFollowUpDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("playId", playId);
        OkGo.get(UrlUtil.getFollowUpDetails())
                .params(params)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        FollowUpBean followUpBean = gson.fromJson(s, FollowUpBean.class);
                        if (followUpBean.getResult() == 1) {
                            if (followUpBean.getData() != null) {
                                if (followUpBean.getData().getName() != null) {
                                    tvFollowUpName.setText(followUpBean.getData().getName());
                                }
                                if (followUpBean.getData().getStartTime() != null) {
                                    startTime = followUpBean.getData().getStartTime();
                                    tvFollowUpTime.setText("计划开始时间：" + startTime);
                                }
                                // Only status "1" changes visibility here. Nothing in this
                                // callback hides the image or the edit action again.
                                if (followUpBean.getData().getStatus() != null && followUpBean.getData().getStatus().equals("1")) {
                                    ivDetails.setVisibility(View.VISIBLE);
                                    setRightTextVisible(true);
                                }
                                // The list is cleared even when details is null, so a plan with no
                                // steps shows an empty list rather than stale rows.
                                list.clear();
                                if (followUpBean.getData().getDetails() != null) {
                                    list.addAll(followUpBean.getData().getDetails());
                                }
                                adapter.notifyDataSetChanged();

                            }
                        } else {
                            // When there is no jwtCode, the server's msg is shown as a toast. A
                            // result of 1 with null data changes nothing on screen.
                            if (followUpBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(FollowUpDetailsActivity.this, followUpBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(FollowUpDetailsActivity.this, followUpBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        // A network failure only shows a toast. The labels and the list keep what
                        // they already had.
                        ToastUtils.showShort(FollowUpDetailsActivity.this, "网络请求失败");
                    }
                });
    }
}
