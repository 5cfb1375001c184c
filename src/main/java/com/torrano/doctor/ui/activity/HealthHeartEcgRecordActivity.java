/*
 * Lists a note's ECG records as a paged list with pull-to-refresh and load-more. initView sets the
 * title and reads noteId and userId from the intent. initData builds the adapter over the
 * accumulated list, wires row taps and starts an automatic refresh. Both refresh and load-more set
 * pageNum and isRefresh before calling getHealthTempRecord, which posts a JSON query and replaces
 * or appends rows on success. Tapping a row opens ECGActivity for that record.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.HealthHeartEcgRecordBean;
import com.torrano.doctor.ui.adapter.HealthHeartEcgRecordAdapter;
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

public class HealthHeartEcgRecordActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @Bind(R.id.rv_heart_ecg)
    RecyclerView rvHeartEcg;
    @Bind(R.id.ll_normal)
    LinearLayout llNormal;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * Note id from the intent, sent in every list request and passed on to the ECG screen.
     */
    private String mNoteId;
    /**
     * User id from the intent. It is not sent in the list request and is only passed on when a row
     * is tapped.
     */
    private String mUserId;

    /**
     * Page to request, starting at 1. onError steps it back after a failed load-more.
     */
    private int pageNum = 1;
    /**
     * True for a refresh. It tells onSuccess to clear the shown rows and allows the empty view.
     */
    private boolean isRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_heart_ecg_record;
    }

    @Override
    public void initView() {
        setDefaultStyle("心电记录");

        mNoteId = getIntent().getStringExtra("noteId");
        mUserId = getIntent().getStringExtra("userId");
    }

    /**
     * Rows of the latest response only. It is cleared before each copy.
     */
    private List<HealthHeartEcgRecordBean.DataBean> heartEcgRecordBeanList;
    /**
     * Every row shown so far. The adapter displays this same list, so item positions index it
     * directly.
     */
    private List<HealthHeartEcgRecordBean.DataBean> allHeartEcgRecordBeanList;
    private HealthHeartEcgRecordAdapter recordAdapter;

    @Override
    public void initData() {

        heartEcgRecordBeanList = new ArrayList<>();
        allHeartEcgRecordBeanList = new ArrayList<>();

        recordAdapter = new HealthHeartEcgRecordAdapter(this, R.layout.item_temperature_recycler,
                allHeartEcgRecordBeanList);
        rvHeartEcg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvHeartEcg.setAdapter(recordAdapter);

        recordAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(HealthHeartEcgRecordActivity.this, ECGActivity.class);//历史心电
                intent.putExtra("noteId", mNoteId);
                // The record id is sent as a string under id, together with noteId and userId.
                intent.putExtra("id", allHeartEcgRecordBeanList.get(position).getId() + "");
                intent.putExtra("userId", mUserId);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        srlRefresh.setOnRefreshLoadmoreListener(this);
        // The listener is attached first so the refresh that autoRefresh fires reaches onRefresh
        // and loads page 1.
        srlRefresh.autoRefresh();
    }

    @Override
    public void noFastClick(View view) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Requests the next page as an append.
        pageNum++;
        isRefresh = false;
        getHealthTempRecord();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Requests page 1 as a replace.
        pageNum = 1;
        isRefresh = true;
        getHealthTempRecord();
    }

    private void getHealthTempRecord() {

        Map<String, String> map = new HashMap<>();
        // The fixed type 6 is sent with the note id. Unlike the heart-rate day list, no user id or
        // date goes in this request.
        map.put("type", "6");
        map.put("noteId", mNoteId);
        map.put("pageNum", pageNum + "");
        // Ten rows per page, half the size used by the heart-rate day list.
        map.put("pageSize", "10");
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post(UrlUtil.getHealthRecord())
                .upJson(jsonObject)
                .tag(HealthHeartEcgRecordActivity.class)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HealthHeartEcgRecordBean healthDangerRecordBean = new Gson().fromJson(s, HealthHeartEcgRecordBean.class);
                        // unbind nulls srlRefresh, rvHeartEcg and llNormal together, so this one
                        // check guards the view calls that follow.
                        if (srlRefresh == null) {
                            return;
                        }
                        srlRefresh.finishLoadmore();
                        srlRefresh.finishRefresh();
                        rvHeartEcg.setVisibility(View.VISIBLE);
                        llNormal.setVisibility(View.GONE);
                        // Missing data after a load-more keeps the current rows. Only a refresh of
                        // page 1 switches to the empty layout.
                        if (healthDangerRecordBean.getData() == null) {
                            if (pageNum == 1 && isRefresh) {
                                rvHeartEcg.setVisibility(View.GONE);
                                llNormal.setVisibility(View.VISIBLE);
                            }
                            return;
                        }

                        // A refresh drops all earlier rows before the new page is added. A
                        // load-more appends after them.
                        if (isRefresh) {
                            allHeartEcgRecordBeanList.clear();
                        }

                        heartEcgRecordBeanList.clear();
                        // Here getData is itself the row list, so it is copied in whole.
                        heartEcgRecordBeanList.addAll(healthDangerRecordBean.getData());
                        allHeartEcgRecordBeanList.addAll(heartEcgRecordBeanList);
                        recordAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Undoes the increment from onLoadmore so the failed page is requested
                        // again next time. A refresh stays at 1.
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
