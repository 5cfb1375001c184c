/*
 * Shows a paged list of follow-up plans in a RecyclerView inside a pull-to-refresh layout, and
 * opens the details screen for a tapped item. Every resume and every pull-down goes through
 * onRefresh, which resets pageNum to 1. A load-more gesture raises pageNum instead, and both paths
 * then call getFollowUpList. That request's callback either replaces or extends the shared list
 * and notifies the adapter. When a page fails, the callback undoes the page increase so the same
 * page is asked for again.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpAllBean;
import com.torrano.doctor.ui.adapter.FollowUpAllAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FollowUpAllActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    @Bind(R.id.rv_follow_up)
    RecyclerView rvFollowUp;

    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    FollowUpAllAdapter adapter;
    /**
     * Page number for the next request, starting at 1. onLoadmore raises it, and the callback
     * lowers it again when that page fails.
     */
    private int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_up_all;
    }

    @Override
    public void initView() {
        setDefaultStyle("所有随访计划");
        slRefresh.setOnRefreshListener(this);
        slRefresh.setOnLoadmoreListener(this);
        // The adapter is given the list field itself, which the request callback later clears and
        // fills before calling notifyDataSetChanged.
        adapter = new FollowUpAllAdapter(this, R.layout.item_follow_up_all, list);
        rvFollowUp.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFollowUp.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped row's id goes out as the playId extra, which FollowUpDetailsActivity
                // reads to fetch that plan.
                startActivity(new Intent(FollowUpAllActivity.this, FollowUpDetailsActivity.class).putExtra("playId", list.get(position).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View v) {

    }

    /**
     * It is initialised with the object, so it already exists when initView hands it to the
     * adapter, even though it is declared further down.
     */
    List<FollowUpAllBean.DataBean> list = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first, so coming back from the details screen
        // reloads from the first page.
        onRefresh(slRefresh);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: after page 1 has loaded, this asks for page 2. If that request fails, the
        // callback drops pageNum back to 1.
        pageNum += 1;
        getFollowUpList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        if (slRefresh != null) {
            // A short last page may have switched load-more off, so a refresh turns it back on.
            slRefresh.setEnableLoadmore(true);
        }
        getFollowUpList();
    }

    public void getFollowUpList() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", Constant.id);
        // In team mode the same userId extra is sent as tid instead of userId.
        if (Constant.isTeam) {
            params.put("tid", getIntent().getStringExtra("userId"));
        } else {
            params.put("userId", getIntent().getStringExtra("userId"));
        }
        params.put("pageNum", pageNum + "");
        // This must match the check for 20 in the success callback, which treats any shorter page
        // as the last one.
        params.put("pageSize", "20");
        OkGo.get(UrlUtil.getFollowUpAll())
                .params(params)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (slRefresh != null) {
                            // Both spinners are stopped whatever the result, since the same call
                            // serves refresh and load-more.
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        Gson gson = new Gson();
                        FollowUpAllBean followUpBean = gson.fromJson(s, FollowUpAllBean.class);
                        if (followUpBean.getResult() == 1) {
                            // The first page replaces the list and later pages append.
                            if (pageNum == 1) {
                                list.clear();
                            }
                            if (followUpBean.getData() != null) {
                                list.addAll(followUpBean.getData());

                                // Example: a page returning 13 items is under 20, so load-more
                                // stays disabled until the next refresh. A null data field leaves
                                // it enabled.
                                if (followUpBean.getData().size() < 20) {
                                    if (slRefresh != null) {
                                        slRefresh.setEnableLoadmore(false);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();

                        } else {
                            // This undoes the increase from onLoadmore so the next load-more
                            // retries the same page. Page 1 is never lowered.
                            if (pageNum > 1) {
                                pageNum -= 1;
                            }
                            if (followUpBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(FollowUpAllActivity.this, followUpBean.getJwtCode());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // This is the same rollback as for a failed result, so a network error
                        // does not skip a page.
                        if (pageNum > 1) {
                            pageNum -= 1;
                        }
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        ToastUtils.showShort(FollowUpAllActivity.this, "网络请求失败");
                    }
                });
    }
}
