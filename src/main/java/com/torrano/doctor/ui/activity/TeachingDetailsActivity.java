/*
 * Shows the doctor's paged list of education articles, and either reports a tapped article back
 * over EventBus or opens it in WebActivity. initView wires the refresh layout and the adapter,
 * initData loads the first page, and every refresh or load-more goes through getArticlesByDoctor.
 * That method shares pageNum and MyTeachingList with the click handler. A refresh resets pageNum
 * to 1 so the next successful response replaces the list; each success advances pageNum and turns
 * off load-more when a page holds fewer than 20 items.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpEvent;
import com.torrano.doctor.bean.SecondDepartIdBean;
import com.torrano.doctor.ui.adapter.TeachingAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TeachingDetailsActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @Bind(R.id.rv_my_teaching)
    RecyclerView rvMyTeaching;
    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    TeachingAdapter MyTeachingAdapter;
    /**
     * Backs the adapter; the same list instance is cleared and refilled in place, so the adapter
     * only needs notifyDataSetChanged.
     */
    List<SecondDepartIdBean.DataBean> MyTeachingList = new ArrayList<>();
    /**
     * Position from the "position" extra, -1 when absent; it is only copied into the FollowUpEvent
     * and never indexes MyTeachingList.
     */
    private int pos;
    /**
     * Next page to request, starting at 1; it advances only on a successful response, so a failed
     * request asks for the same page again.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered in the shared activity list here and removed in onDestroy; both calls are
        // needed so the list never keeps a destroyed activity.
        Constant.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        Constant.activities.remove(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teaching_details;
    }

    @Override
    public void initView() {
        setDefaultStyle("我的患教资料");
        pos = getIntent().getIntExtra("position", -1);
        slRefresh.setOnRefreshListener(this);
        slRefresh.setOnLoadmoreListener(this);
        MyTeachingAdapter = new TeachingAdapter(this, R.layout.item_teaching, MyTeachingList);
        rvMyTeaching.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMyTeaching.setAdapter(MyTeachingAdapter);
        MyTeachingAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // getStringExtra returns null when the extra is missing, so the null test must
                // come first to avoid calling equals on null.
                if (getIntent().getStringExtra("source") != null && getIntent().getStringExtra("source").equals("followUp")) {
                    FollowUpEvent followUpEvent = new FollowUpEvent();
                    followUpEvent.setContent(MyTeachingList.get(position).getTitle());
                    followUpEvent.setSourceChannel(MyTeachingList.get(position).getSourceChannel());
                    followUpEvent.setSourceId(MyTeachingList.get(position).getSourceId());
                    followUpEvent.setPosition(pos);
                    followUpEvent.setSourceType(MyTeachingList.get(position).getSourceType());
                    followUpEvent.setSetSourceUrl(MyTeachingList.get(position).getResourceUrl());
                    // The event carries the tapped article plus pos to whatever subscriber is
                    // registered; this activity does not finish here.
                    EventBus.getDefault().post(followUpEvent);
                } else {
                    // The name, orderNo, account, state and source extras are forwarded from this
                    // activity's intent as they are, null when absent.
                    startActivity(new Intent(TeachingDetailsActivity.this, WebActivity.class)
                            .putExtra("url", MyTeachingList.get(position).getResourceUrl())
                            .putExtra("id", MyTeachingList.get(position).getSourceId())
                            .putExtra("type", "1")
                            .putExtra("name", getIntent().getStringExtra("name"))
                            .putExtra("orderNo", getIntent().getStringExtra("orderNo"))
                            .putExtra("account", getIntent().getStringExtra("account"))
                            .putExtra("state", getIntent().getStringExtra("state"))
                            .putExtra("source", getIntent().getStringExtra("source"))
                            .putExtra("sourceChannel", MyTeachingList.get(position).getSourceChannel())
                            .putExtra("sourceType", MyTeachingList.get(position).getSourceType())
                            .putExtra("title", MyTeachingList.get(position).getTitle()));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        getArticlesByDoctor();
    }

    /**
     * 查询医生所有教育学习
     */
    public void getArticlesByDoctor() {
        // Page size "20" must match the 20 in the short-page test in onSuccess, or load-more would
        // stop too early or never stop.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "20");
        JSONObject jsonObject = new JSONObject(map);
        OkGo.post(UrlUtil.getArticlesByDoctor())
                .tag(this.getClass().getName())
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The view may already be unbound when the response arrives. Both finish
                        // calls run because either a refresh or a load-more started this request.
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        SecondDepartIdBean bean = new Gson().fromJson(s, SecondDepartIdBean.class);
                        if (bean.getResult() == 1) {
                            // After a refresh pageNum is 1, so the old rows are dropped: the
                            // response fills the list and pageNum becomes 2, and the next
                            // load-more asks for page 2.
                            if (pageNum == 1) {
                                MyTeachingList.clear();
                            }
                            // Advances even when data is null, so a null page is skipped rather
                            // than retried.
                            pageNum++;
                            if (bean.getData() != null) {
                                MyTeachingList.addAll(bean.getData());
                                // A short page means the server has no more: 13 items disables
                                // load-more, while exactly 20 keeps it on and the next request may
                                // return an empty page.
                                if (bean.getData().size() < 20) {
                                    if (slRefresh != null) {
                                        slRefresh.setEnableLoadmore(false);
                                    }
                                }
                            }
                            MyTeachingAdapter.notifyDataSetChanged();
                        } else {
                            // On a result other than 1 with a jwtCode, JwtCodeUtils handles the
                            // code; otherwise the server message is shown.
                            if (bean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(TeachingDetailsActivity.this, bean.getJwtCode());
                            } else {
                                ToastUtils.showShort(TeachingDetailsActivity.this,bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Stops both indicators; pageNum and the list stay as they were.
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        ToastUtils.showShort(TeachingDetailsActivity.this, "网络请求失败");
                    }
                });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        getArticlesByDoctor();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets paging and re-enables load-more, which a short page may have turned off.
        pageNum = 1;
        if (slRefresh != null) {
            slRefresh.setEnableLoadmore(true);
        }
        getArticlesByDoctor();
    }

    @Override
    public void noFastClick(View v) {

    }
}
