/*
 * Lists records page by page with pull-to-refresh and load-more. pageNum is the shared state:
 * onRefresh resets it to 1 and turns load-more back on, and onLoadmore increments it.
 * getHealthDate posts pageSize 10, noteId from the Intent and pageNum as a JSON body. On success,
 * page 1 replaces list, later pages are appended, and a page shorter than 10 turns load-more off.
 * On a failed result or request, pageNum steps back so the same page is asked for again. Tapping a
 * row opens OutpatientRecordDetailsActivity with that row's id.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.OutpatientRecordBean;
import com.torrano.doctor.ui.adapter.OutpatientRecordAdapter;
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

import org.json.JSONObject;

public class OutpatientRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    @Bind(R.id.rv_record)
    RecyclerView rvRecord;
    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    OutpatientRecordAdapter adapter;
    /**
     * 1-based index of the page most recently requested. It is rolled back when that request
     * fails.
     */
    int pageNum = 1;
    /**
     * The same list object is handed to the adapter. It is cleared and appended in place and never
     * reassigned, so the adapter always shows it.
     */
    List<OutpatientRecordBean.DataBean> list = new ArrayList();
    @Override
    public void noFastClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_outpatient_record;
    }

    @Override
    public void initView() {
        setDefaultStyle("住院门诊记录");
        slRefresh.setOnRefreshListener(this);
        slRefresh.setOnLoadmoreListener(this);


        // The adapter receives list itself, so the notifyDataSetChanged call in getHealthDate is
        // enough to show new rows.
        adapter = new OutpatientRecordAdapter(this, R.layout.item_outpatient_record, list);
        rvRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvRecord.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes list directly, which holds because the adapter displays exactly
                // list. The id is turned into a String with +"".
                startActivity(new Intent(OutpatientRecordActivity.this, OutpatientRecordDetailsActivity.class)
                        .putExtra("hospitalItemId",list.get(position).getId()+""));

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }

    @Override
    public void initData() {
        getHealthDate();
    }

    public void getHealthDate() {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize","10");
        map.put("noteId", getIntent().getStringExtra("noteId"));
        map.put("pageNum",pageNum+"");
        // The params go as a JSON body through upJson, unlike the query params of the order
        // screens. pageSize is fixed at "10", which is the same 10 that is compared against below.
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(UrlUtil.handelHospitalListDate()).upJson(jsonObject).tag(this.getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Both the refresh and load-more indicators are stopped whichever one started this
                // request. slRefresh may already be null if the views were unbound.
                if (slRefresh != null) {
                    slRefresh.finishRefresh();//结束下拉刷新
                    slRefresh.finishLoadmore();//结束上拉加载
                }
                OutpatientRecordBean bean=new Gson().fromJson(s,OutpatientRecordBean.class);
                if (bean.getResult()==1){
                    // Page 1 clears the list first, so a refresh replaces the rows instead of
                    // appending duplicates.
                    if (pageNum==1){
                        list.clear();
                    }
                    if (bean.getData()!=null){
                        list.addAll(bean.getData());
                        // A page with fewer than 10 items, for example 7, is treated as the last
                        // one, and load-more stays off until onRefresh turns it on again. If the
                        // final page has exactly 10 items, one more load returns fewer (possibly
                        // 0) and then disables load-more.
                        if (bean.getData().size()<10){
                            if (slRefresh != null){
                                slRefresh.setEnableLoadmore(false);
                            }
                        }

                    }
                    // Runs even when data is null, so a cleared page 1 with no data shows an empty
                    // list.
                    adapter.notifyDataSetChanged();

                }else {
                    // Undoes onLoadmore's increment so the next load-more retries the same page.
                    // For example, a failed page 3 sets pageNum back to 2. A failure on page 1
                    // leaves it at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    if (bean.getJwtCode()!=null){
                        JwtCodeUtils.JwtCodeUtils(OutpatientRecordActivity.this,bean.getJwtCode());
                    }else {
                        ToastUtils.showShort(OutpatientRecordActivity.this, bean.getMsg());
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Same rollback as for a non-1 result, so a network failure on page 3 leaves
                // pageNum at 2.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (slRefresh != null){
                    slRefresh.finishRefresh();//结束下拉刷新
                    slRefresh.finishLoadmore();//结束上拉加载
                }
                ToastUtils.showShort(OutpatientRecordActivity.this,"网络请求失败");

            }
        });


    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Incremented before the request. getHealthDate reads the new value, and a failure rolls
        // it back.
        pageNum++;
        getHealthDate();

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Back to the first page, with load-more re-enabled, since an earlier short page may have
        // switched it off.
        pageNum = 1;
        if (slRefresh != null){
            slRefresh.setEnableLoadmore(true);
        }
        getHealthDate();

    }
}
