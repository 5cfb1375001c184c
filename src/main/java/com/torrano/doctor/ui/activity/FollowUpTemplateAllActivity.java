/*
 * Shows a two-pane picker of follow-up templates: the left list holds first-level departments and
 * the right list holds the second-level departments of the selected one. initData loads the
 * first-level list, marks its first entry as selected and fetches that entry's second-level list.
 * Tapping a left item moves the selection flag and fetches again. The fields list and towList back
 * the two adapters, so they are changed in place and the adapters are then notified. Tapping a
 * right item whose template count is neither null nor "0" opens that department's template list
 * and passes on this screen's userId extra.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.QueryArticlesByDepartBean;
import com.torrano.doctor.bean.TeachingBean;
import com.torrano.doctor.ui.adapter.FollowUpTemplateAllAdapter;
import com.torrano.doctor.ui.adapter.FollowUpTemplateAllTowAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 随访模板总表
 */
public class FollowUpTemplateAllActivity extends BaseActivity {
    @Bind(R.id.rv_big_department)
    RecyclerView rvBigDepartment;
    @Bind(R.id.rv_department)
    RecyclerView rvDepartment;
    FollowUpTemplateAllAdapter allAdapter;
    FollowUpTemplateAllTowAdapter allTowAdapter;
    //一级科室
    List<TeachingBean.DataBean> list = new ArrayList<>();
    //所选一级科室下的二级科室
    List<QueryArticlesByDepartBean.DataBean> towList = new ArrayList<>();
    //最近一次二级科室请求的序号
    private int departRequestId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this instance to the shared Constant.followUpActivity collection each time the
        // activity is created.
        Constant.followUpActivity.add(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_up_template_all;
    }

    @Override
    public void initView() {
        setDefaultStyle("随访模板总表");
        // The adapter is given the list object itself, so later code must change list in place
        // rather than assign a new list.
        allAdapter = new FollowUpTemplateAllAdapter(this, R.layout.item_big_department, list);
        rvBigDepartment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvBigDepartment.setAdapter(allAdapter);
        allAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Exactly one entry ends up with is set to true. Tapping position 2 of four
                // entries gives the flags false, false, true, false.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setIs(true);
                    } else {
                        list.get(i).setIs(false);
                    }
                }
                // The fetch only starts a request, and the right pane updates when the reply
                // arrives. The left pane is redrawn at once to show the new highlight.
                getQueryArticlesByDepart(list.get(position).getFirstDepartId());
                allAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        allTowAdapter = new FollowUpTemplateAllTowAdapter(this, R.layout.item_department, towList);
        rvDepartment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvDepartment.setAdapter(allTowAdapter);
        allTowAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A null count and the string "0" both lead to the same toast. The check is a
                // string comparison, so "3" opens the template list.
                if (towList.get(position).getTemplateNumber() != null) {
                    // Opens the template list with type "1", the chosen second-level id and name,
                    // and the userId extra of this activity, which is null if none was passed in.
                    if (!towList.get(position).getTemplateNumber().equals("0")) {
                        /**
                         * 查询某科室下所有随访模板
                         */
                        startActivity(new Intent(FollowUpTemplateAllActivity.this, FollowUpTemplateListActivity.class)
                                .putExtra("type", "1")
                                .putExtra("secondDepartId", towList.get(position).getSecondDepartId())
                                .putExtra("departName", towList.get(position).getSecondDepartName())
                                .putExtra("userId", getIntent().getStringExtra("userId"))
                        );
                    } else {
                        ToastUtils.showShort(FollowUpTemplateAllActivity.this, "当前科室暂无随访模板");
                    }
                } else {
                    ToastUtils.showShort(FollowUpTemplateAllActivity.this, "当前科室暂无随访模板");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void noFastClick(View v) {

    }

    @Override
    public void initData() {
        // Requests only the first-level list here; each second-level request is started from its
        // reply or from a tap.
        getQueryParentAihuiDepart();
    }

    /**
     * 查询一级科室
     */
    public void getQueryParentAihuiDepart() {
        OkGo.get(UrlUtil.getQueryParentAihuiDepart())
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A result of 1 means success. Any other result is handled by the else
                        // branch further down.
                        TeachingBean bean = new Gson().fromJson(s, TeachingBean.class);
                        if (bean.getResult() == 1) {
                            if (bean.getData() != null) {
                                // Entries are appended without clearing list first. Only index 0
                                // is selected and fetched. If data is empty, nothing is selected
                                // and the right pane stays empty.
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    list.add(bean.getData().get(i));
                                    if (i == 0) {
                                        list.get(i).setIs(true);
                                        getQueryArticlesByDepart(list.get(i).getFirstDepartId());
                                    }
                                }
                                allAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // When a jwtCode is present it goes to JwtCodeUtils and the server
                            // message is not shown. Otherwise the message is shown as a toast.
                            if (bean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(FollowUpTemplateAllActivity.this, bean.getJwtCode());
                                return;
                            }
                            ToastUtils.showShort(FollowUpTemplateAllActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(FollowUpTemplateAllActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * 查询科室随访信息
     */
    public void getQueryArticlesByDepart(String firstDepartId) {
        // Numbers each request so that only the latest reply is applied. For example, tapping A
        // (id 1) and then B (id 2) sets departRequestId to 2. If A's reply arrives late it carries
        // 1 and is dropped by the check in onSuccess.
        final int requestId = ++departRequestId;
        HashMap<String, String> map = new HashMap<>();
        map.put("firstDepartId", firstDepartId);
        // Both requests use the class name as their OkGo tag.
        OkGo.get(UrlUtil.getCountTemplates())
                .params(map)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (requestId != departRequestId) {
                            return;
                        }
                        QueryArticlesByDepartBean bean = new Gson().fromJson(s, QueryArticlesByDepartBean.class);
                        if (bean.getResult() == 1) {
                            // towList is cleared only on a successful reply. After a failure the
                            // previous department's entries stay on screen.
                            towList.clear();
                            if (bean.getData() != null) {
                                towList.addAll(bean.getData());
                            }
                            allTowAdapter.notifyDataSetChanged();
                        } else {
                            if (bean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(FollowUpTemplateAllActivity.this, bean.getJwtCode());
                                return;
                            }
                            ToastUtils.showShort(FollowUpTemplateAllActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(FollowUpTemplateAllActivity.this, "网络请求失败");
                    }
                });
    }
}
