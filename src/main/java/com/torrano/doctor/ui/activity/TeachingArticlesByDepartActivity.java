/*
 * Lists the patient-education articles of one sub-department, twenty per page, with
 * pull-to-refresh and load-more. initView reads secondDepartId and position from the intent.
 * initData, onRefresh and onLoadmore all go through getSecondDepartId, which sends the current
 * pageNum and advances it only after a successful reply. Tapping an article either posts a
 * FollowUpEvent through EventBus, when the intent's source is "followUp", or opens WebActivity
 * with the article's address and details plus this screen's forwarded extras.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpEvent;
import com.torrano.doctor.bean.SecondDepartIdBean;
import com.torrano.doctor.ui.adapter.TeachingArticlesByDepartAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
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

public class TeachingArticlesByDepartActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @Bind(R.id.rv_department_teaching)
    RecyclerView rvDepartmentTeaching;
    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;

    TeachingArticlesByDepartAdapter rvDepartmentTeachingAdapter;
    String secondDepartId;
    /**
     * Backs the adapter: page 1 replaces its contents and later pages are appended.
     */
    List<SecondDepartIdBean.DataBean> DepartmentTeachingList = new ArrayList<>();

    /**
     * The next page to request, starting at 1. It rises only when a reply has result 1, so a
     * failed page is requested again on the next load.
     */
    int pageNum = 1;
    /**
     * The caller's position extra, or -1 when it is absent; it is only copied into the
     * FollowUpEvent.
     */
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        Constant.activities.remove(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teaching_articles_by_depart;
    }

    @Override
    public void initView() {
        setDefaultStyle("患教资料");
        pos = getIntent().getIntExtra("position", -1);

        // This activity is the listener for both gestures, so pulls land in onRefresh and
        // load-more in onLoadmore.
        slRefresh.setOnRefreshListener(this);
        slRefresh.setOnLoadmoreListener(this);

        secondDepartId = getIntent().getStringExtra("secondDepartId");

        rvDepartmentTeachingAdapter = new TeachingArticlesByDepartAdapter(this, R.layout.item_teaching_all, DepartmentTeachingList);
        rvDepartmentTeaching.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvDepartmentTeaching.setAdapter(rvDepartmentTeachingAdapter);
        rvDepartmentTeachingAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The null check comes first, so a missing source extra falls through to opening
                // WebActivity.
                if (getIntent().getStringExtra("source") != null && getIntent().getStringExtra("source").equals("followUp")) {
                    FollowUpEvent followUpEvent = new FollowUpEvent();
                    followUpEvent.setContent(DepartmentTeachingList.get(position).getTitle());
                    followUpEvent.setSourceChannel(DepartmentTeachingList.get(position).getSourceChannel());
                    followUpEvent.setSourceId(DepartmentTeachingList.get(position).getSourceId());
                    followUpEvent.setPosition(pos);
                    followUpEvent.setSourceType(DepartmentTeachingList.get(position).getSourceType());
                    followUpEvent.setSetSourceUrl(DepartmentTeachingList.get(position).getResourceUrl());
                    // The event goes to whatever subscribers are registered with the default
                    // EventBus; this screen stays open after posting.
                    EventBus.getDefault().post(followUpEvent);
                } else {
                    startActivity(new Intent(TeachingArticlesByDepartActivity.this, WebActivity.class).putExtra("url", DepartmentTeachingList.get(position).getResourceUrl())
                            .putExtra("id", DepartmentTeachingList.get(position).getSourceId())       // 资源id
                            .putExtra("type", "0")
                            .putExtra("name", getIntent().getStringExtra("name"))
                            .putExtra("orderNo", getIntent().getStringExtra("orderNo"))
                            .putExtra("account", getIntent().getStringExtra("account"))
                            .putExtra("state", getIntent().getStringExtra("state"))
                            .putExtra("source", getIntent().getStringExtra("source"))
                            .putExtra("sourceChannel", DepartmentTeachingList.get(position).getSourceChannel())
                            .putExtra("sourceType", DepartmentTeachingList.get(position).getSourceType())
                            .putExtra("title", DepartmentTeachingList.get(position).getTitle()));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initData() {
        getSecondDepartId(secondDepartId);
    }

    @Override
    public void noFastClick(View view) {

    }

    /**
     * position holds a second-level department id. It is sent as secondDepartId in a JSON body,
     * together with the current pageNum and a fixed pageSize of 20.
     */
    public void getSecondDepartId(String position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("secondDepartId", position);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "20");
        JSONObject jsonObject = new JSONObject(params);
        PostRequest postRequest = OkGo.post(UrlUtil.getSecondDepartId()).upJson(jsonObject).tag(getClass().getName());
        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Stops both spinners before parsing, whichever gesture started the request; the
                // null check covers the view after unbind.
                if (slRefresh != null){
                    slRefresh.finishRefresh();
                    slRefresh.finishLoadmore();
                }
                SecondDepartIdBean secondDepartIdBean = new Gson().fromJson(s, SecondDepartIdBean.class);
                if (secondDepartIdBean.getResult() == 1) {
                    // Example: after a refresh pageNum is 1, so the old list is cleared, and this
                    // reply then moves pageNum to 2 for the next load-more.
                    if (pageNum == 1) {
                        DepartmentTeachingList.clear();
                    }
                    pageNum++;
                    if (secondDepartIdBean.getData() != null) {
                        DepartmentTeachingList.addAll(secondDepartIdBean.getData());
                        // A short page marks the end. With pages of 20 and then 7 items, the
                        // second reply turns load-more off, and only onRefresh turns it back on.
                        if (secondDepartIdBean.getData().size() < 20) {
                            if (slRefresh != null){
                                slRefresh.setEnableLoadmore(false);
                            }
                        }
                    }
                    rvDepartmentTeachingAdapter.notifyDataSetChanged();
                } else {
                    if (secondDepartIdBean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(TeachingArticlesByDepartActivity.this, secondDepartIdBean.getJwtCode());
                    } else {
                        ToastUtils.showShort(TeachingArticlesByDepartActivity.this, secondDepartIdBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network failure pageNum is left unchanged, so the next pull or load retries
                // the same page.
                if (slRefresh != null){
                    slRefresh.finishRefresh();
                    slRefresh.finishLoadmore();
                }
                ToastUtils.showShort(TeachingArticlesByDepartActivity.this, "网络请求失败");
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        getSecondDepartId(secondDepartId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging before the request, so the reply clears the list instead of appending to
        // it.
        pageNum=1;
        if (slRefresh != null){
            // Re-enabled here because an earlier short page may have turned load-more off.
            slRefresh.setEnableLoadmore(true);
        }
        getSecondDepartId(secondDepartId);
    }
}
