/*
 * Lists heart-rate records page by page with pull-to-refresh and load-more, and opens a per-day
 * screen for a tapped record. initData wires the adapter to allTempRecordBeanList and calls
 * autoRefresh. onRefresh and onLoadmore each set pageNum and isRefresh, then
 * handelHealthTempRecord posts userId, noteId, pageNum and a page size of 20 as JSON. A reply
 * either replaces the list (refresh) or appends to it (load more); a null heartRate on a refreshed
 * first page shows the empty view.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.HealthHeartBeatRecordBean;
import com.torrano.doctor.ui.adapter.HealthHeartBeatRecordAdapter;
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

public class HealthHeartBeatRecordActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @Bind(R.id.rv_temp)
    RecyclerView rvTemp;
    @Bind(R.id.ll_normal)
    LinearLayout llNormal;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private List<HealthHeartBeatRecordBean.DataBean.HeartRateBean> tempRecordBeanList;
    /**
     * Backing list shared with recordAdapter. It must be cleared and appended in place, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<HealthHeartBeatRecordBean.DataBean.HeartRateBean> allTempRecordBeanList;
    private HealthHeartBeatRecordAdapter recordAdapter;
    private String mNoteId;
    private String mUserId;
    /**
     * Page index starting at 1; onLoadmore raises it before the request and onError lowers it
     * back.
     */
    private int pageNum = 1;
    /**
     * True for a pull-to-refresh request and false for load-more; the reply handler uses it to
     * decide whether to clear the list first.
     */
    private boolean isRefresh = false;

    @Override
    public void initView() {
        setDefaultStyle("心率");
        mNoteId = getIntent().getStringExtra("noteId");
        mUserId = getIntent().getStringExtra("userId");
    }

    @Override
    public void initData() {
        tempRecordBeanList = new ArrayList<>();
        allTempRecordBeanList = new ArrayList<>();
        recordAdapter = new HealthHeartBeatRecordAdapter(this, R.layout.item_temperature_recycler, allTempRecordBeanList);
        rvTemp.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvTemp.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(HealthHeartBeatRecordActivity.this, HealthHeartBeatRecordDayActivity.class);
                intent.putExtra("noteId",mNoteId);
                intent.putExtra("userId",mUserId);
                // position indexes allTempRecordBeanList, the adapter's own list, and that
                // record's createTime is passed as the day extra.
                intent.putExtra("day",allTempRecordBeanList.get(position).getCreateTime());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        srlRefresh.setOnRefreshLoadmoreListener(this);
        // autoRefresh fires onRefresh, which requests the first page.
        srlRefresh.autoRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: with pages 1 and 2 shown, pageNum becomes 3; if that request fails, onError
        // returns it to 2, so the next load-more asks for page 3 again.
        pageNum++;
        isRefresh = false;
        handelHealthTempRecord();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        isRefresh = true;
        handelHealthTempRecord();
    }

    /**
     * pageNum and isRefresh are read when the reply arrives, not when the request is sent, so the
     * callbacks follow whichever of onRefresh or onLoadmore ran last.
     */
    private void handelHealthTempRecord() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", mUserId);
        map.put("noteId", mNoteId);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "20");
        JSONObject jsonParams = new JSONObject(map);
        OkGo.<String>post(UrlUtil.queryAllHeartRate())
                .upJson(jsonParams)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        HealthHeartBeatRecordBean bean = new Gson().fromJson(body, HealthHeartBeatRecordBean.class);
                        // Both finish calls run whatever the request kind, so whichever indicator
                        // is active stops.
                        if (srlRefresh != null) {
                            srlRefresh.finishLoadmore();
                            srlRefresh.finishRefresh();
                        }
                        // Null views mean unbind has already run, so the reply is dropped.
                        if (rvTemp == null || llNormal == null) {
                            return;
                        }
                        rvTemp.setVisibility(View.VISIBLE);
                        llNormal.setVisibility(View.GONE);
                        // On a load-more page a null list just ends here, and the rows already
                        // shown stay visible.
                        if (bean.getData().getHeartRate() == null) {
                            // Show the empty view only when the first page has no data
                            if (pageNum == 1 && isRefresh) {
                                rvTemp.setVisibility(View.GONE);
                                llNormal.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        // Clearing only on refresh keeps earlier pages when appending; for
                        // example, pages of 20 and 7 records leave 27 rows.
                        if (isRefresh) {
                            allTempRecordBeanList.clear();
                        }
                        tempRecordBeanList.clear();
                        tempRecordBeanList.addAll(bean.getData().getHeartRate());
                        allTempRecordBeanList.addAll(tempRecordBeanList);
                        recordAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Undoes the increment from onLoadmore so the failed page is requested
                        // again; a failed refresh leaves pageNum at 1.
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_temperature_list;
    }

    @Override
    public void noFastClick(View view) {

    }


}
