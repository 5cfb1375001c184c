/*
 * Lists one day's temperature readings for the note and user passed in, 20 per page, and opens the
 * detail screen for a tapped reading. initView takes the day, noteId and userId extras and titles
 * the screen with the day. initData builds the adapter over allTempRecordBeanList and starts a
 * refresh. onRefresh and onLoadmore set pageNum and isRefresh, then handelHealthTempRecordDay
 * posts the query. Its callback clears or extends the shared list and redraws the adapter.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.HealthTempRecordDayBean;
import com.torrano.doctor.ui.adapter.HealthTempRecordDayAdapter;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 某一天体温记录
 */
public class HealthTempRecordDayActivity extends BaseActivity  implements OnRefreshLoadmoreListener {


    @Bind(R.id.rv_temp)
    RecyclerView rvTemp;
    private String mNoteId;
    private String mUserId;
    /**
     * This is the 1-based page to request next. It is reset to 1 by onRefresh, incremented by
     * onLoadmore, and decremented when a load-more fails.
     */
    private int pageNum = 1;//页数
    private HealthTempRecordDayAdapter recordAdapter;
    /**
     * Holds only the latest page. It is refilled on each success and then copied onto
     * allTempRecordBeanList.
     */
    private List<HealthTempRecordDayBean.DataBean.TemperatureBean> tempRecordBeanList;
    @Bind(R.id.ll_normal)
    LinearLayout llNormal;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * The day string received from the list screen. It titles this screen and is sent as
     * createTime to restrict the query.
     */
    private String mDay;
    /**
     * The adapter's backing list. It is cleared and appended to in place so the adapter keeps
     * seeing the same object.
     */
    private List<HealthTempRecordDayBean.DataBean.TemperatureBean> allTempRecordBeanList;
    /**
     * True while a refresh is in flight and false for a load-more. The callback reads it when the
     * response arrives.
     */
    private boolean isRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_temp_record_day;
    }

    @Override
    public void initView() {
        mDay = getIntent().getStringExtra("day");
        mNoteId = getIntent().getStringExtra("noteId");
        mUserId = getIntent().getStringExtra("userId");
        // TextUtils.isEmpty treats null and empty alike, so a missing day falls back to the
        // generic title. Otherwise every dash becomes a slash, so "a-b-c" shows as "a/b/c".
        if (!TextUtils.isEmpty(mDay))
            setDefaultStyle(mDay.replaceAll("-", "/"));
        else
            setDefaultStyle("体温");
    }

    @Override
    public void initData() {
        tempRecordBeanList = new ArrayList<>();
        allTempRecordBeanList = new ArrayList<>();
        recordAdapter = new HealthTempRecordDayAdapter(HealthTempRecordDayActivity.this, R.layout.item_temperature_recycler, allTempRecordBeanList);
        rvTemp.setLayoutManager(new LinearLayoutManager(HealthTempRecordDayActivity.this, LinearLayoutManager.VERTICAL, false));
        rvTemp.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //跳转某一次的体温详情
                Intent intent = new Intent(HealthTempRecordDayActivity.this, HealthTempRecordInfoActivity.class);
                // The id is turned into a string with + "" because HealthTempRecordInfoActivity
                // reads timeId with getStringExtra.
                intent.putExtra("timeId", allTempRecordBeanList.get(position).getId() + "");
                intent.putExtra("noteId", mNoteId);
                intent.putExtra("userId", mUserId);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        srlRefresh.setOnRefreshLoadmoreListener(this);
        // Triggers onRefresh through the listener registered just above, so page 1 loads when the
        // screen opens.
        srlRefresh.autoRefresh();
    }

    @Override
    public void noFastClick(View v) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        pageNum++;
        isRefresh = false;
        handelHealthTempRecordDay();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        isRefresh = true;
        handelHealthTempRecordDay();
    }

    private void handelHealthTempRecordDay() {
        Map<String, String> localHashMap = new HashMap<String, String>();
        localHashMap.put("noteId", mNoteId);
        // createTime carries the day exactly as received, dashes included. Only the title uses
        // slashes.
        localHashMap.put("createTime", mDay);
        localHashMap.put("userId", mUserId);
        localHashMap.put("pageNum", pageNum + "");
        localHashMap.put("pageSize", 20 + "");
        JSONObject jsonObject = new JSONObject(localHashMap);
        OkGo.<String>post(UrlUtil.handelHealthTempDayRecord())
                .upJson(jsonObject).tag(HealthTempRecordDayActivity.class).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HealthTempRecordDayBean res = new Gson().fromJson(s, HealthTempRecordDayBean.class);
                if (srlRefresh != null) {
                    srlRefresh.finishLoadmore();
                    srlRefresh.finishRefresh();
                }
                // If the views were released while the request was in flight, the callback stops
                // after ending the indicators so it never touches null views.
                if (rvTemp == null || llNormal == null) {
                    return;
                }
                rvTemp.setVisibility(View.VISIBLE);
                llNormal.setVisibility(View.GONE);
                // Here a null data object, not a null list, shows the empty-state view, and only
                // for a first-page refresh.
                if (res.getData() == null) {
                    if (pageNum == 1 && isRefresh) {
                        rvTemp.setVisibility(View.GONE);
                        llNormal.setVisibility(View.VISIBLE);
                    }
                    return;
                }


                // A refresh drops earlier pages before appending page 1. A load-more keeps them
                // and adds the new page at the end.
                if (isRefresh) {
                    allTempRecordBeanList.clear();
                }

                tempRecordBeanList.clear();
                tempRecordBeanList.addAll(res.getData().getTemperature());
                allTempRecordBeanList.addAll(tempRecordBeanList);
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Indicators are stopped on failure too, so the refresh or load-more spinner does
                // not keep running.
                if (srlRefresh != null) {
                    srlRefresh.finishLoadmore();
                    srlRefresh.finishRefresh();
                }
                // A failed load-more asks for the same page again next time.
                if (!isRefresh && pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }
}
