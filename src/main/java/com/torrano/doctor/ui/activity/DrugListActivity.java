/*
 * Shows a paged, pull-to-refresh list of drugs fetched from the server, and opens a detail page
 * when an entry is tapped. initView reads the category names from the launching Intent and wires
 * up the list, refresh and click listeners. handelDrugList posts a JSON request for the page in
 * pageNum and merges the parsed rows into drugList, which the adapter shares. Refresh resets to
 * page one and load-more advances the page, and any failure steps the page back. The screen also
 * closes itself when a MedicineFinishEvent is posted on EventBus.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DrugListBean;
import com.torrano.doctor.event.MedicineFinishEvent;
import com.torrano.doctor.ui.adapter.DrugListAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DrugListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout slRefresh;
    @Bind(R.id.rl_drug_list)
    RecyclerView rlDrugList;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    private List<DrugListBean.DataBean> drugList;
    private DrugListAdapter drugListAdapter;
    /**
     * One-based page index sent with each request. onRefresh resets it to 1 and onLoadmore
     * increments it, while failed or empty load-more responses decrement it so the same page is
     * asked for again.
     */
    int pageNum = 1;
    private String typenum = "";
    private String mFirstName;
    private String mSecondName;
    @Bind(R.id.tv_name)
    TextView tvName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_drug_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the MedicineFinishEvent subscriber
        // receives events only while this activity is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        setHeadBoolean(true);
        Intent intent = getIntent();
        if (intent != null) {
            mFirstName = intent.getStringExtra("firstName");
            mSecondName = intent.getStringExtra("secondName");
        }
        // The breadcrumb title is set only when both names are present, e.g. "A" and "B" give "A >
        // B"; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(mFirstName) && !TextUtils.isEmpty(mSecondName)) {
            tvName.setText(mFirstName + " > " + mSecondName);
        }
        ivBack.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        slRefresh.setOnRefreshListener(this);
        slRefresh.setOnLoadmoreListener(this);
        // The adapter keeps this same list instance, so later code changes drugList in place and
        // calls notifyDataSetChanged rather than replacing it.
        drugList = new ArrayList<>();
        drugListAdapter = new DrugListAdapter(this, R.layout.item_rv_drug_list, drugList);
        rlDrugList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlDrugList.setAdapter(drugListAdapter);
        drugListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes drugList directly, which matches the adapter rows because both
                // use the same list. The common name is saved to SPHelper under this key before
                // DrugWebActivity opens with the row's fields and the pass-through "user" extra.
                SPHelper.put("searchmedichename", drugList.get(position).getCommonName());
                startActivity(new Intent(DrugListActivity.this, DrugWebActivity.class)
                        .putExtra("format", drugList.get(position).getPacking())
                        .putExtra("factory", drugList.get(position).getProduction())
                        .putExtra("user", getIntent().getSerializableExtra("user"))
                        .putExtra("detailUrl", drugList.get(position).getDetailUrl())
                        .putExtra("name", drugList.get(position).getCommonName())
                        .putExtra("isBtn", "yes")
                        .putExtra("medicineId", drugList.get(position).getId())
                        .putExtra("specification", drugList.get(position).getSpecification())
                        .putExtra("id", drugList.get(position).getMedicineId())
                        .putExtra("recipe", drugList.get(position).getRecipe())
                        .putExtra("stock", drugList.get(position).getStock()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initData() {
        handelDrugList();
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_search:
                startActivity(new Intent(DrugListActivity.this, DrugSearchActivity.class)
                        .putExtra("user", getIntent().getSerializableExtra("user")));
                break;
        }
    }

    /**
     * Builds the request body from two SPHelper values, the "effectId" extra, the current pageNum
     * and a fixed page size of 20. The success handler uses that same count of 20 to decide that
     * there is no further page.
     */
    public void handelDrugList() {
        Map<String, Object> params = new HashMap<>();
        params.put("medicines", (String) SPHelper.get("strmedicheid", ""));
        params.put("type", SPHelper.get("presctiptionType", "").toString());
        params.put("effectId", getIntent().getStringExtra("effectId"));
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "20");
        JSONObject json = new JSONObject(params);
        OkGo.post(UrlUtil.getDrugListUrl())
                .upJson(json)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // slRefresh is checked because unbinding nulls the bound views and the
                        // response can arrive after that. Both finish calls run, so whichever
                        // indicator started this request, refresh or load-more, is stopped.
                        if (null != slRefresh) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        DrugListBean drugListBean = new Gson().fromJson(s, DrugListBean.class);
                        // Only a result of 1 is treated as success; any other value shows the
                        // server's msg text.
                        if (drugListBean.getResult() == 1) {
                            // A null data field leaves the list unchanged and steps a load-more
                            // page back.
                            if (null != drugListBean.getData()) {
                                if (pageNum == 1) {
                                    drugList.clear();
                                }
                                drugList.addAll(drugListBean.getData());
                                // A short page marks the end. For example, with pageNum 3 and 7
                                // items returned, 7 < 20 turns load-more off until onRefresh turns
                                // it back on.
                                if (drugListBean.getData().size() < 20 && null != slRefresh) {
                                    slRefresh.setEnableLoadmore(false);
                                }
                                drugListAdapter.notifyDataSetChanged();
                            } else if (pageNum > 1) {
                                pageNum--;
                            }
                        } else {
                            // Stepping back keeps the next load-more on the same page. For
                            // example, a failed page 2 leaves pageNum at 1, so the next swipe asks
                            // for page 2 again.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            ToastUtils.showShort(DrugListActivity.this, drugListBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e("onError++: ", String.valueOf(e.getMessage()));
                        if (null != slRefresh) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        // Same rollback as a failed result. Page 1 is never decremented, so the
                        // index stays at 1 or above.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        ToastUtils.showShort(DrugListActivity.this, "网络请求失败");
                    }
                });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        pageNum++;
        handelDrugList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh starts from page 1, which makes the success handler clear the list before
        // adding rows. It also turns load-more back on, since a short page may have turned it off.
        pageNum = 1;
        if (slRefresh != null) {
            slRefresh.setEnableLoadmore(true);
        }
        handelDrugList();
    }

    /**
     * Runs on the main thread; any posted MedicineFinishEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MedicineFinishEvent medicineFinishEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check skips the unregister call when this subscriber is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
