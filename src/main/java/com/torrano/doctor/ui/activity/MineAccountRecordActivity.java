/*
 * Shows a paged list of a user's coin flow records, fetched from the server twenty at a time, with
 * pull-to-refresh and load-more. The list field, pageNum and pageSize are shared by the gesture
 * callbacks and the request callback. onRefresh resets pageNum to 1 and re-enables load-more,
 * onLoadmore advances pageNum, and both then call NurseCoinFlow. Its response replaces the list on
 * page 1 and appends to it otherwise. Tapping a record opens a details screen or shows a message,
 * depending on the record's log type.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.IntegralEvent;
import com.torrano.doctor.bean.NurseCoinFlowBran;
import com.torrano.doctor.ui.adapter.AccountRecordAdapter;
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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MineAccountRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_record)
    RecyclerView rvRecord;
    @Bind(R.id.tv_aihuiCoin)
    TextView tvAihuiCoin;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @Bind(R.id.tv_get_aihuiCode)
    TextView tvGetAihuiCode;
    /**
     * Backing list owned by this activity and passed to the adapter, so filling it and calling
     * notifyDataSetChanged is how rows reach the screen.
     */
    List<NurseCoinFlowBran.DataBean> list = new ArrayList<>();

    private AccountRecordAdapter adapter;
    /**
     * pageNum is 1-based and sent with each request; a response holding fewer than pageSize rows
     * is taken as the last page.
     */
    private int pageSize = 20, pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_account_record;
    }

    @Override
    public void initView() {
        setHeadBoolean(true);
        tvGetAihuiCode.setOnClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadmoreListener(this);
        tvAihuiCoin.setText(getIntent().getStringExtra("coin") + "");
        ivBack.setOnClickListener(this);
        tvTitle.setText("我的积分明细");
        adapter = new AccountRecordAdapter(this, R.layout.item_rv_accountrecord, list);
        rvRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvRecord.setAdapter(adapter);
        // Choice per tapped row: an empty logType gives a data-error toast; logType "16" with a
        // non-empty fromId opens IntegralDetailsActivity with fromId passed as "cutOffId"; logType
        // "11" points the user to the mall. For example, logType "16" with an empty fromId matches
        // neither branch and ends in the data-error toast.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                if (TextUtils.isEmpty(list.get(position).getLogType())) {
                    ToastUtils.showShort(MineAccountRecordActivity.this, "数据异常无法查看");
                } else {
                    if (!TextUtils.isEmpty(list.get(position).getFromId()) && list.get(position).getLogType().equals("16")) {
                        startActivity(new Intent(MineAccountRecordActivity.this, IntegralDetailsActivity.class)
                                .putExtra("cutOffId", list.get(position).getFromId()));
                    } else if (list.get(position).getLogType().equals("11")) {
                        ToastUtils.showShort(MineAccountRecordActivity.this, "可到商城查看详情");
                    } else {
                        ToastUtils.showShort(MineAccountRecordActivity.this, "数据异常无法查看");
                    }
                }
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
        // The first load uses pageNum 1, so it fills an empty list.
        NurseCoinFlow();
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_aihuiCode:
                // Finishes the entry second from the end of Constant.finishActivity, which needs
                // at least two entries there. It then posts IntegralEvent to EventBus subscribers
                // and closes this screen.
                Constant.finishActivity.get(Constant.finishActivity.size() - 2).finish();
                EventBus.getDefault().post(new IntegralEvent());
                finish();
                break;
        }
    }

    //    护士币消费记录
    private void NurseCoinFlow() {
        Map<String, String> map = new HashMap<>();
        // The user id comes only from the launching intent; the request sends whatever that extra
        // holds.
        map.put("userId", getIntent().getStringExtra("userId"));
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        // Requests are tagged with this class's name, so OkGo can refer to them by that tag.
        OkGo.get(UrlUtil.getNurseCoinFlowUrl()).params(map).tag(this.getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Checked first because unbind sets srlRefresh to null, and a response can arrive
                // after that.
                if (srlRefresh != null) {
                    srlRefresh.finishRefresh();
                    srlRefresh.finishLoadmore();
                }
                NurseCoinFlowBran nurseCoinFlowBran = new Gson().fromJson(s, NurseCoinFlowBran.class);
                // A result of 1 marks success; anything else goes to the error branch below.
                if (nurseCoinFlowBran.getResult() == 1) {
                    // Example: after a refresh, pageNum is 1, so the old rows are cleared before
                    // the new page is added; on page 2 the rows are appended.
                    if (pageNum == 1) {
                        list.clear();
                    }
                    if (nurseCoinFlowBran.getData() != null)
                        list.addAll(nurseCoinFlowBran.getData());
                    adapter.notifyDataSetChanged();
                    if (nurseCoinFlowBran.getData() != null) {
                        // Example: a page returning 7 rows, under pageSize 20, turns load-more off
                        // until the next onRefresh turns it back on.
                        if (nurseCoinFlowBran.getData().size() < pageSize) {
                            if (srlRefresh != null)
                                srlRefresh.setEnableLoadmore(false);
                        }
                    }
                } else {
                    // A failure carrying a jwtCode is handed to JwtCodeUtils; otherwise the
                    // server's message is shown.
                    if (nurseCoinFlowBran.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(MineAccountRecordActivity.this, nurseCoinFlowBran.getJwtCode());
                    } else {
                        ToastUtils.showShort(MineAccountRecordActivity.this, nurseCoinFlowBran.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (srlRefresh != null) {
                    srlRefresh.finishRefresh();
                    srlRefresh.finishLoadmore();
                }
                // Undoes the increment made by onLoadmore. If loading page 3 fails, pageNum
                // returns to 2, so the next load-more asks for page 3 again.
                if (pageNum > 1)
                    pageNum--;
                ToastUtils.showShort(MineAccountRecordActivity.this, "网络请求失败");
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Incremented before the request so NurseCoinFlow sends the next page number.
        pageNum++;
        NurseCoinFlow();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the response clear the list; re-enabling load-more undoes any
        // earlier last-page cut-off.
        pageNum = 1;
        if (srlRefresh != null)
            srlRefresh.setEnableLoadmore(true);
        NurseCoinFlow();
    }
}
