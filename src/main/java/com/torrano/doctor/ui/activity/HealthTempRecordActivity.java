/*
 * Shows a paged list of temperature records for the note and user passed in the starting intent,
 * and opens the per-day screen for a tapped row. initView reads the intent extras, and initData
 * builds the adapter and triggers the first refresh. The refresh layout's listener callbacks set
 * pageNum and isRefresh before handelHealthTempRecord posts the request. The response callback
 * merges each page into allTempRecordBeanList, the list the adapter displays. It replaces that
 * list on refresh and appends to it on load-more.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.HealthTempRecordBean;
import com.torrano.doctor.ui.adapter.HealthTempRecordAdapter;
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
 * 体温列表记录
 */
public class HealthTempRecordActivity extends BaseActivity implements OnRefreshLoadmoreListener {


    @Bind(R.id.rv_temp)
    RecyclerView rvTemp;
    private String mNoteId;
    private String mUserId;
    /**
     * This is the 1-based page requested next. It is reset to 1 on refresh, raised on load-more,
     * and lowered again when a load-more fails.
     */
    private int pageNum = 1;//页数
    private HealthTempRecordAdapter recordAdapter;
    /**
     * Holds only the most recent page from the server. It is cleared and refilled on each
     * successful response before being appended to allTempRecordBeanList.
     */
    private List<HealthTempRecordBean.DataBean.TemperatureBean> tempRecordBeanList;
    @Bind(R.id.ll_normal)
    LinearLayout llNormal;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * Holds every row loaded so far and is the same list object the adapter was given. It must be
     * changed in place, not replaced, or the adapter would keep showing the old object.
     */
    private List<HealthTempRecordBean.DataBean.TemperatureBean> allTempRecordBeanList;
    /**
     * True for a pull-to-refresh and false for a load-more. The response callback reads it when it
     * runs to decide whether to clear the rows and whether an empty reply shows the empty-state
     * view.
     */
    private boolean isRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_temperature_list;
    }

    @Override
    public void initView() {
        setDefaultStyle("体温");
        mNoteId = getIntent().getStringExtra("noteId");
        mUserId = getIntent().getStringExtra("userId");
    }

    @Override
    public void initData() {
        tempRecordBeanList = new ArrayList<>();
        allTempRecordBeanList = new ArrayList<>();
        recordAdapter = new HealthTempRecordAdapter(HealthTempRecordActivity.this, R.layout.item_temperature_recycler, allTempRecordBeanList);
        rvTemp.setLayoutManager(new LinearLayoutManager(HealthTempRecordActivity.this, LinearLayoutManager.VERTICAL, false));
        rvTemp.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //跳转到具体某一天体温记录
                Intent intent = new Intent(HealthTempRecordActivity.this, HealthTempRecordDayActivity.class);
                intent.putExtra("noteId", mNoteId);
                intent.putExtra("userId", mUserId);
                // position indexes allTempRecordBeanList because that is the adapter's backing
                // list. The row's createTime becomes the day that the next screen sends as its
                // createTime filter.
                intent.putExtra("day", allTempRecordBeanList.get(position).getCreateTime());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        srlRefresh.setOnRefreshLoadmoreListener(this);
        // autoRefresh makes the layout call onRefresh, which loads page 1. Without it the list
        // stays empty until the user pulls.
        srlRefresh.autoRefresh();
    }

    @Override
    public void noFastClick(View v) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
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

    private void handelHealthTempRecord() {
        Map<String, String> localHashMap = new HashMap<String, String>();
        localHashMap.put("userId", mUserId);
        localHashMap.put("noteId", mNoteId);
        // Numbers are sent as strings. For example, the second load-more after the first page
        // sends pageNum "3" with pageSize "20".
        localHashMap.put("pageNum", pageNum + "");
        localHashMap.put("pageSize", 20 + "");
        JSONObject jsonObject = new JSONObject(localHashMap);
        OkGo.<String>post(UrlUtil.handelHealthTempRecord())
                .upJson(jsonObject)
                .tag(getClass().getName())
        .execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HealthTempRecordBean res = new Gson().fromJson(s, HealthTempRecordBean.class);
                // srlRefresh is null once the views are unbound, so the indicators are stopped
                // only while it is still set. Finishing both covers whichever gesture started the
                // request.
                if (srlRefresh != null) {
                    srlRefresh.finishLoadmore();
                    srlRefresh.finishRefresh();
                }
                rvTemp.setVisibility(View.VISIBLE);
                llNormal.setVisibility(View.GONE);
                // A missing temperature list shows the empty-state view only on a first-page
                // refresh. On a load-more, the rows already shown stay as they are.
                if (res.getData().getTemperature() == null) {
                    if (pageNum == 1 && isRefresh) {
                        rvTemp.setVisibility(View.GONE);
                        llNormal.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                // A refresh replaces the rows, so page 1 clears the list before appending. A
                // load-more appends page N after pages 1 to N-1.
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
                // A failed load-more steps pageNum back, so 3 becomes 2 and the next load-more
                // asks for page 3 again. A failed refresh stays at page 1.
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
