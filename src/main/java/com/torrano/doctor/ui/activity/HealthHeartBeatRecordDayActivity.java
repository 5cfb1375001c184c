/*
 * Shows one day's heart-rate readings for a note and user as a paged list with pull-to-refresh and
 * load-more. initView reads day, noteId and userId from the launching intent and sets the title.
 * initData builds the adapter over the accumulated list, wires row taps and starts an automatic
 * refresh. Both refresh and load-more set pageNum and isRefresh, then call
 * handelHealthTempRecordDay, which posts a JSON query and either replaces or appends rows on
 * success. Tapping a row opens the detail screen with that row's id.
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
import com.torrano.doctor.bean.HealthHeartBeatRecordDayBean;
import com.torrano.doctor.ui.adapter.HealthHeartBeatRecordDayAdapter;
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

public class HealthHeartBeatRecordDayActivity extends BaseActivity implements OnRefreshLoadmoreListener {


    @Bind(R.id.rv_temp)
    RecyclerView rvTemp;
    /**
     * Day string from the intent: it is sent unchanged as createTime and, with dashes turned into
     * slashes, used as the title.
     */
    private String mDay;
    @Bind(R.id.ll_normal)
    LinearLayout llNormal;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private String mNoteId;
    private String mUserId;

    /**
     * Page to request, starting at 1. Load-more raises it before the request, and onError lowers
     * it again so the next load-more asks for the failed page.
     */
    private int pageNum = 1;
    /**
     * True when the current request came from a refresh. It tells onSuccess to clear the shown
     * rows and allows the empty view.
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
        if (!TextUtils.isEmpty(mDay)) {
            // replaceAll changes every dash, not just the first, so each part of the day is joined
            // by slashes in the title.
            setDefaultStyle(mDay.replaceAll("-", "/"));
        } else {
            setDefaultStyle("心率");
        }
    }

    /**
     * Holds only the rows of the latest response. It is cleared before each copy, so pages never
     * mix in it.
     */
    private List<HealthHeartBeatRecordDayBean.DataBean.HeartRateBean> tempRecordBeanList;
    /**
     * Every row shown so far. The adapter reads this same list, so additions here appear once
     * notifyDataSetChanged runs.
     */
    private List<HealthHeartBeatRecordDayBean.DataBean.HeartRateBean> allTempRecordBeanList;
    private HealthHeartBeatRecordDayAdapter recordAdapter;

    @Override
    public void initData() {

        tempRecordBeanList = new ArrayList<>();
        allTempRecordBeanList = new ArrayList<>();
        recordAdapter = new HealthHeartBeatRecordDayAdapter(this, R.layout.item_temperature_recycler,
                allTempRecordBeanList);
        rvTemp.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvTemp.setAdapter(recordAdapter);

        recordAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(HealthHeartBeatRecordDayActivity.this, HealthHeartBeatRecordInfoActivity.class);
                // position indexes allTempRecordBeanList because that is the list the adapter
                // displays. The id is turned into a string since the detail screen reads it with
                // getStringExtra.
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
        // The listener is set first so the refresh that autoRefresh fires reaches onRefresh and
        // loads page 1.
        srlRefresh.autoRefresh();
    }

    @Override
    public void noFastClick(View view) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Moves to the next page and marks the request as an append, so current rows stay.
        pageNum++;
        isRefresh = false;
        handelHealthTempRecordDay();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts from page 1 and marks the request as a replace.
        pageNum = 1;
        isRefresh = true;
        handelHealthTempRecordDay();
    }

    private void handelHealthTempRecordDay() {

        Map<String, String> map = new HashMap<>();
        map.put("noteId", mNoteId);
        map.put("createTime", mDay);
        map.put("userId", mUserId);
        map.put("pageNum", pageNum + "");
        // Fixed page size of 20 rows. Each load-more asks for the page after the last one
        // requested.
        map.put("pageSize", "20");
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post(UrlUtil.queryHeartRateByDate())
                .upJson(jsonObject)
                .tag(HealthTempRecordDayActivity.class)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HealthHeartBeatRecordDayBean healthTempRecordDayBean = new Gson().fromJson(s, HealthHeartBeatRecordDayBean.class);
                        // Both finish calls run whichever action started the request, so the
                        // indicator stops in either case.
                        if (srlRefresh != null) {
                            srlRefresh.finishLoadmore();
                            srlRefresh.finishRefresh();
                        }
                        // unbind nulls these views when the screen goes away, and the reply is
                        // then dropped.
                        if (rvTemp == null || llNormal == null) {
                            return;
                        }
                        // The list is shown by default. Only a refresh of page 1 with no data
                        // swaps in the empty layout.
                        rvTemp.setVisibility(View.VISIBLE);
                        llNormal.setVisibility(View.GONE);
                        if (healthTempRecordDayBean.getData() == null) {
                            // Missing data after a load-more leaves the current rows and views as
                            // they are.
                            if (pageNum == 1 && isRefresh) {
                                rvTemp.setVisibility(View.GONE);
                                llNormal.setVisibility(View.VISIBLE);
                            }
                            return;
                        }

                        if (isRefresh) {
                            allTempRecordBeanList.clear();
                        }

                        tempRecordBeanList.clear();

                        tempRecordBeanList.addAll(healthTempRecordDayBean.getData().getHeartRate());
                        // Example: a refresh returning 20 rows leaves 20 shown. A following
                        // load-more returning 15 makes it 35.
                        allTempRecordBeanList.addAll(tempRecordBeanList);
                        recordAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Undoes the increment from onLoadmore so the same page is requested
                        // again. A refresh stays at page 1.
                        if (!isRefresh && pageNum > 1) {
                            pageNum--;
                        }
                        if (srlRefresh != null) {
                            srlRefresh.finishLoadmore();
                            srlRefresh.finishRefresh();
                        }
                    }
                });
    }
}
