/*
 * Lists the consultation orders between the doctor id in Constant.id and the user id from the
 * intent, with pull-down refresh and pull-up paging, and opens ChatRecordActivity for a tapped
 * order. Here the callers own pageNum: onRefresh resets it to 1, onLoadmore increments it before
 * getChatRecord runs, and a failed later page steps it back. The response handler fills the shared
 * list, toggles the empty-state view and turns paging off after a short page.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.ChatRecordListBean;
import com.torrano.doctor.ui.adapter.ChatRecordListAdapter;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 历史记录列表
 */
public class ChatRecordListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    @Bind(R.id.rv_chat_record)
    RecyclerView rChatRecord;
    @Bind(R.id.emptyBg)
    RelativeLayout emptyBg;
    @Bind(R.id.message_list_empty_hint)
    TextView message_list_empty_hint;
    /**
     * Rows backing the adapter. The item click reads orderNo from this list by position.
     */
    List<ChatRecordListBean.DataBean> list = new ArrayList<>();
    ChatRecordListAdapter adapter;
    /**
     * Page the next request asks for. onRefresh, onLoadmore and the error handler change it; a
     * successful response never does.
     */
    int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_record_list;
    }

    @Override
    public void initView() {
        setDefaultStyle("咨询记录");
        // The hint shows while emptyBg is visible. emptyBg stays visible when a successful
        // first-page response carries no rows.
        message_list_empty_hint.setText("与该用户暂无完成订单，历史记录为空");
        // Both pull-down refresh and pull-up loading are active on this screen.
        slRefresh.setOnRefreshListener(this);
        slRefresh.setOnLoadmoreListener(this);
        adapter = new ChatRecordListAdapter(this, R.layout.item_chat_record_list, list);
        rChatRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rChatRecord.setAdapter(adapter);
        //点击监听
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the tapped order's number, plus this screen's own "url" extra, to the
                // detail screen, which hands the url on to its adapter.
                startActivity(new Intent(ChatRecordListActivity.this, ChatRecordActivity.class)
                        .putExtra("orderNo", list.get(position).getOrderNo())
                        .putExtra("url", getIntent().getStringExtra("url"))
                );
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initData() {
        getChatRecord();
    }

    /**
     * 历史记录
     */
    public void getChatRecord() {
        // Request body: the doctor id, the user id extra, the page and a fixed page size of 20.
        HashMap<String, String> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("userId", getIntent().getStringExtra("userId"));
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "20");
        JSONObject jo = new JSONObject(map);
        OkGo.post(UrlUtil.getQueryDoctorAndUserOrderUrl())
                .tag(getClass().getName())
                .upJson(jo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        ChatRecordListBean bean = new Gson().fromJson(data, ChatRecordListBean.class);
                        if (bean.getResult() == 1) {
                            // Null data returns before the list or the empty state is changed.
                            if (bean.getData() == null) {
                                return;
                            }
                            // The empty state shows only for an empty first page. A non-empty
                            // first page hides it, and so does any later page, even an empty one.
                            emptyBg.setVisibility(pageNum == 1 && bean.getData().isEmpty() ? View.VISIBLE : View.GONE);
                            if (pageNum == 1) {
                                list.clear();
                                list.addAll(bean.getData());
                            } else {
                                list.addAll(bean.getData());
                            }
                            adapter.notifyDataSetChanged();
                            // Fewer than 20 rows means no further page, so pull-up loading is
                            // turned off until onRefresh enables it again.
                            if (bean.getData().size() < 20) {
                                if (slRefresh!=null){
                                    slRefresh.setEnableLoadmore(false);
                                }
                            }
                        } else if (bean.getJwtCode() != null) {
                            JwtCodeUtils.JwtCodeUtils(ChatRecordListActivity.this, bean.getJwtCode());
                        } else {
                            ToastUtils.showShort(ChatRecordListActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Undoes the increment onLoadmore made, so a retry asks for the same page.
                        // Page 1 stays 1. For example, a failure at page 3 drops it to 2, and the
                        // next pull-up asks for 3 again.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        ToastUtils.showShort(ChatRecordListActivity.this, "网络请求失败");
                    }
                });
    }

    @Override
    public void noFastClick(View v) {

    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Incremented before the request because a successful response does not advance the page.
        ++pageNum;
        getChatRecord();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Starts from page 1 so the response replaces the list, and re-enables the loading that a
        // short page may have switched off.
        pageNum = 1;
        if (slRefresh != null) {
            slRefresh.setEnableLoadmore(true);
        }
        getChatRecord();
    }
}
