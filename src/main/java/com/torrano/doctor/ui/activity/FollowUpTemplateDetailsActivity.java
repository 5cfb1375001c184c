/*
 * Displays one follow-up template, loaded by the followUpId extra, and offers two exits. The edit
 * action is shown only when the template's doctorId equals Constant.id. The use button is shown
 * only when a userId extra is present. initView reads the extras and attaches the adapter to list.
 * initData then fills list, along with the name, templateId and isShow fields that both exits pass
 * on. Each exit starts the next screen and then finishes this one.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpTemplateDetailsBean;
import com.torrano.doctor.ui.adapter.FollowUpTemplateDetailsAdapter;
import com.torrano.doctor.utils.Constant;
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

import okhttp3.Call;
import okhttp3.Response;

/**
 * 随访模板查看
 */
public class FollowUpTemplateDetailsActivity extends BaseActivity {
    /**
     * userId and followUpId come from the intent, while templateId, isShow and name come from the
     * details reply. Until that reply arrives they are null, and any exit taken before then passes
     * nulls on.
     */
    String userId, followUpId, templateId, isShow, name;
    @Bind(R.id.rv_follow_up_template_details)
    RecyclerView rvFollowUpTemplateDetails;
    @Bind(R.id.btn_follow_up_use)
    Button btnFollowUpUse;
    @Bind(R.id.tv_follow_up_name)
    TextView tvFollowUpName;
    @Bind(R.id.iv_show)
    ImageView ivShow;
    @Bind(R.id.tv_follow_up_text)
    TextView tvFollowUpText;
    FollowUpTemplateDetailsAdapter adapter;
    List<FollowUpTemplateDetailsBean.Details> list = new ArrayList<>();
    /**
     * listUser.addAll copies references, so listUser shares its element objects with list.
     */
    List<FollowUpTemplateDetailsBean.Details> listUser = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_up_template_details;
    }

    @Override
    public void initView() {
        setDefaultStyle("查看随访模板");
        // Passes the loaded details and template fields to FollowUpTemplateAddActivity, then
        // closes this screen.
        setRightTextAndClickListener("编辑", v -> {
            startActivity(new Intent(FollowUpTemplateDetailsActivity.this, FollowUpTemplateAddActivity.class)
                    .putExtra("list", (Serializable) list)
                    .putExtra("isShow", isShow)
                    .putExtra("templateId", templateId)
                    .putExtra("name", name)
            );
            finish();
        });
        // Stays hidden until the reply shows that the template belongs to the current doctor.
        setRightTextVisible(false);
        //传入userId时显示使用按钮
        if (getIntent().getStringExtra("userId") != null) {
            userId = getIntent().getStringExtra("userId");
            btnFollowUpUse.setVisibility(View.VISIBLE);
        }
        // If followUpId is null, initData sends no request and the list stays empty.
        followUpId = getIntent().getStringExtra("followUpId");
        btnFollowUpUse.setOnClickListener(this);
        adapter = new FollowUpTemplateDetailsAdapter(this, R.layout.item_follow_up_template_details, list);
        rvFollowUpTemplateDetails.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFollowUpTemplateDetails.setAdapter(adapter);
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.btn_follow_up_use:
                listUser.clear();
                listUser.addAll(list);
                //将累计天数换算为与上一条的间隔天数
                for (int i = list.size() - 1; i > 0; i--) {
                    // The loop runs backwards because listUser and list share elements: each entry
                    // must be rewritten before it is used as the previous day for the entry after
                    // it. With cumulative days 0, 7, 30, step i=2 gives 30-7=23 and step i=1 gives
                    // 7-0=7, so the result is 0, 7, 23. The first entry is never changed.
                    listUser.get(i).setDayNum(list.get(i).getDayNum() - list.get(i - 1).getDayNum());
                }
                startActivity(new Intent(FollowUpTemplateDetailsActivity.this, FollowUpUseActivity.class)
                        .putExtra("list", (Serializable) listUser)
                        .putExtra("templateId", templateId)
                        .putExtra("name", name)
                        .putExtra("userId", userId)
                );
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        // Only a followUpId passed by the caller triggers the load.
        if (followUpId != null) {
            getFollowUpTemplateDetails();
        }
    }

    /**
     * 查看随访模板详情
     */
    public void getFollowUpTemplateDetails() {
        HashMap<String, String> map = new HashMap<>();
        // The followUpId extra is sent under the key templateId. The templateId field is set later
        // from the id in the reply.
        map.put("templateId", followUpId);
        OkGo.get(UrlUtil.getFollowUpTemplateDetails())
                .params(map)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        FollowUpTemplateDetailsBean bean = new Gson().fromJson(s, FollowUpTemplateDetailsBean.class);
                        if (bean.getResult() == 1) {
                            // Cleared on every successful reply, so a reply with null data leaves
                            // the list empty.
                            list.clear();
                            if (bean.getData() != null) {
                                // With ownCount 3 and otherCount 5, the text reads the update time
                                // followed by "已使用8 *自己3 其他医生5".
                                int count = bean.getData().getOwnCount() + bean.getData().getOtherCount();
                                tvFollowUpText.setText(bean.getData().getUpdateTime() + " 已使用" +
                                        count + " *自己" +
                                        bean.getData().getOwnCount() + " 其他医生" +
                                        bean.getData().getOtherCount());
                                if (bean.getData().getDetails() != null) {
                                    list.addAll(bean.getData().getDetails());
                                }
                                if (bean.getData().getName() != null) {
                                    tvFollowUpName.setText(bean.getData().getName());
                                    name = bean.getData().getName();
                                }
                                if (bean.getData().getId() != null) {
                                    templateId = bean.getData().getId();
                                }
                                // isShow "2" hides the icon and any other non-null value shows it.
                                // A null value keeps the layout's default visibility.
                                if (bean.getData().getIsShow() != null) {
                                    isShow = bean.getData().getIsShow();
                                    if (bean.getData().getIsShow().equals("2")) {
                                        ivShow.setVisibility(View.GONE);
                                    } else {
                                        ivShow.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (bean.getData().getDoctorId() != null) {
                                    if (bean.getData().getDoctorId().equals(Constant.id)) {
                                        setRightTextVisible(true);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A failed result without a jwtCode shows nothing to the user.
                            if (bean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(FollowUpTemplateDetailsActivity.this, bean.getJwtCode());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(FollowUpTemplateDetailsActivity.this, "网络请求失败");
                    }
                });
    }
}
