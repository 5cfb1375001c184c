/*
 * Shows a paged list of drugs fetched by a JSON POST, filtered by the "commonName" and "effectId"
 * values from the launching intent, with pull-to-refresh and load-more. initView wires the adapter
 * to the shared drugList, and initData requests page 1. onRefresh and onLoadmore adjust pageNum
 * before calling handelDrugList, whose callback appends or replaces rows and rolls pageNum back on
 * failure. Tapping a row opens DrugWebActivity with that drug's fields and the forwarded "user".
 * The activity stays subscribed to MedicineFinishEvent from onCreate to onDestroy, so it closes
 * when a drug is chosen or sent.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DrugListBean;
import com.torrano.doctor.event.MedicineFinishEvent;
import com.torrano.doctor.ui.adapter.DrugListAdapter;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.SPHelper;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DrugSearchListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    /**
     * 1-based page index sent to the server; it is raised before a load-more request and lowered
     * again when that request fails, so a retry asks for the same page.
     */
    int pageNum = 1;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout slRefresh;
    @Bind(R.id.rl_drug_list)
    RecyclerView rlDrugList;
    /**
     * The same list instance backs the adapter, so it is mutated in place and never reassigned;
     * item clicks read from it by position.
     */
    private List<DrugListBean.DataBean> drugList;
    private DrugListAdapter drugListAdapter;
    private String typenum = "";
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_num)
    TextView tvNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; while registered, Event closes this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        setHeadBoolean(true);
        // The "num" extra is optional; without it the label keeps its layout text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("num"))) {
            tvNum.setText("相关数量：" + getIntent().getStringExtra("num"));
        }
        ivBack.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        slRefresh.setOnRefreshListener(this);
        slRefresh.setOnLoadmoreListener(this);
        drugList = new ArrayList<>();
        // The adapter keeps a reference to drugList, so the data only reaches the screen through
        // changes to this list followed by notifyDataSetChanged.
        drugListAdapter = new DrugListAdapter(this, R.layout.item_rv_drug_list, drugList);
        rlDrugList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlDrugList.setAdapter(drugListAdapter);
        drugListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped row's fields are passed on, and "isBtn" = "yes" makes DrugWebActivity
                // show its action bar. "medicineId" carries getId() while "id" carries
                // getMedicineId(); DrugWebActivity uses "medicineId" in the page URL and
                // attachment, and "id" as the prescription bean's medicine id.
                startActivity(new Intent(DrugSearchListActivity.this, DrugWebActivity.class)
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
                        .putExtra("stock", drugList.get(position).getStock())
                );
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        handelDrugList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drug_search_list;
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            // Reopens the search screen with the same user and closes this list, so a new query
            // starts from search.
            case R.id.rl_search:
                startActivity(new Intent(DrugSearchListActivity.this, DrugSearchActivity.class)
                        .putExtra("user", getIntent().getSerializableExtra("user")));
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Page size is fixed at 20, and the callback's short-page check relies on that same number.
     * "medicines" comes from SharedPreferences key "strmedicheid" and defaults to an empty string.
     */
    public void handelDrugList() {
        Map<String, String> params = new HashMap<>();
        params.put("commonName", getIntent().getStringExtra("commonName"));
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "20");
        params.put("medicines", (String) SPHelper.get("strmedicheid", ""));
        params.put("type", "1");
        params.put("effectId", getIntent().getStringExtra("effectId"));
        JSONObject jsonObject = new JSONObject(params);
        PostRequest postRequest = OkGo.post(UrlUtil.getDrugListUrl()).upJson(jsonObject).tag(getClass().getName());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The response can arrive after unbind has nulled slRefresh, so each use of it is
                // null-checked.
                if (slRefresh != null) {
                    // Calling both ends whichever of the two indicators started this request.
                    slRefresh.finishRefresh();
                    slRefresh.finishLoadmore();
                }

                DrugListBean drugListBean = new Gson().fromJson(s, DrugListBean.class);
                // A result of 1 means success; any other value goes to the error branch below.
                if (drugListBean.getResult() == 1) {
                    if (drugListBean.getData() != null) {
                        // Page 1 replaces the list and later pages append. For example, a refresh
                        // returning 20 rows followed by a load-more returning 7 gives 27 rows and
                        // disables load-more.
                        if (pageNum == 1) {
                            drugList.clear();
                        }
                        drugList.addAll(drugListBean.getData());
                        // a short page means there is nothing more to load
                        if (drugListBean.getData().size() < 20 && slRefresh != null) {
                            slRefresh.setEnableLoadmore(false);
                        }
                        drugListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Undoes the increment from onLoadmore, so a failure while pageNum is 3 leaves
                    // it at 2; page 1 is never lowered.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    // A non-null jwtCode goes to JwtCodeUtils and suppresses the message toast.
                    if (drugListBean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(DrugSearchListActivity.this, drugListBean.getJwtCode());
                        return;
                    }
                    ToastUtils.showShort(DrugSearchListActivity.this, drugListBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (slRefresh != null) {
                    slRefresh.finishRefresh();
                    slRefresh.finishLoadmore();
                }
                // The same page rollback as the server-error branch, so the next load-more repeats
                // the failed page.
                if (pageNum > 1) {
                    pageNum--;
                }
                ToastUtils.showShort(DrugSearchListActivity.this, "网络请求失败");
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Incremented before the request; the callback decrements it if the request fails.
        pageNum++;
        handelDrugList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh starts again at page 1 and re-enables load-more, which a short page may have
        // turned off.
        pageNum = 1;
        if (slRefresh != null) {
            slRefresh.setEnableLoadmore(true);
        }
        handelDrugList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MedicineFinishEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps onDestroy from unregistering a subscriber that was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
