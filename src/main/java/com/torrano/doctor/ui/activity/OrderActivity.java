/*
 * Shows a statistics screen: three totals taken from intent extras, and a paged list of records
 * fetched 20 at a time into a RecyclerView with pull-to-refresh and load-more. pageNum and Refresh
 * are shared between the refresh listeners and setDataCount's callbacks. onRefresh resets to page
 * 1, onLoadmore advances the page, and the response either replaces or appends the list. A short
 * page disables load-more, and a failed load-more page rolls pageNum back. Tapping a record opens
 * a detail screen chosen by its channel; the bank row and the right title text open the bank and
 * reward screens.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DataCountBean;
import com.torrano.doctor.ui.adapter.OrderAdapter;
import com.torrano.doctor.utils.Constant;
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

public class OrderActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {


    @Bind(R.id.rl_order)
    RecyclerView     rlOrder;
    @Bind(R.id.tv_money_num)
    TextView         tvMoneyNum;
    @Bind(R.id.tv_order_num)
    TextView         tvOrderNum;
    @Bind(R.id.tv_money)
    TextView         tvMoney;
    @Bind(R.id.sl_refresh)
    SmartRefreshLayout      slRefresh;
    @Bind(R.id.rl_bank)
    LinearLayout     rlBank;
    @Bind(R.id.iv_dian)
    ImageView        ivDian;
    OrderAdapter           adapter;
    /**
     * Same list instance the adapter was built with. It is changed in place with clear and addAll,
     * then the adapter is notified.
     */
    List<DataCountBean.DataBean> list;
    /**
     * 1-based page number. It is advanced before a load-more request and rolled back if that page
     * fails.
     */
    int                    pageNum = 1;
    /**
     * Set true by onRefresh and false by onLoadmore before each request; the response uses it to
     * choose replace or append. It is not reset after the response.
     */
    boolean                Refresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void noFastClick(View v) {
        // Only the bank row id is handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.rl_bank:
                startActivity(new Intent(this, DoctorBankActivity.class));
                break;
        }
    }

    public void initView() {
        setDefaultStyle("数据统计");
        setRightTextAndClickListener("奖励说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderActivity.this, RewardActivity.class).putExtra("isBtn", "no");
                startActivity(intent);
            }
        });
        slRefresh.setOnRefreshListener(this);
        slRefresh.setOnLoadmoreListener(this);
        rlBank.setOnClickListener(this);
        // bankState 1 hides the dot; any other value, including a missing extra (default 0), shows
        // it.
        int bankState = getIntent().getIntExtra("bankState", 0);
        if (bankState == 1) {
            ivDian.setVisibility(View.GONE);
        } else {
            ivDian.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initData() {
        // Each total is set only when its extra is present; a missing one keeps the layout's text.
        String totalAmount = getIntent().getStringExtra("totalAmount");
        if (totalAmount != null) {
            tvMoneyNum.setText(totalAmount);
        }
        String income = getIntent().getStringExtra("income");
        if (income != null) {
            tvMoney.setText(income);
        }
        String totalOrderNums = getIntent().getStringExtra("totalOrderNums");
        if (totalOrderNums != null) {
            tvOrderNum.setText(totalOrderNums);
        }
        list = new ArrayList<>();
        // The adapter is built on the list field itself, so later in-place changes to list reach
        // it.
        adapter = new OrderAdapter(this, R.layout.item_order, list);
        rlOrder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlOrder.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The channel string chooses the detail screen, which gets orderNo and channel.
                // Any unlisted value does nothing. Every screen is started with request code 1.
                if (list.get(position).getChannel() != null) {
                    if (list.get(position).getChannel().equals("1")) {
                        startActivityForResult(new Intent(OrderActivity.this, OrderDetailsConsumptionActivity.class).putExtra("channel", list.get(position).getChannel()).putExtra("orderNo", list.get(position).getOrderNo()), 1);
                    } else if (list.get(position).getChannel().equals("2")) {
                        //奖励
                        startActivityForResult(new Intent(OrderActivity.this, OrderDetailsRewardActivity.class).putExtra("channel", list.get(position).getChannel()).putExtra("orderNo", list.get(position).getOrderNo()), 1);

                    } else if (list.get(position).getChannel().equals("3")) {
                        // Channels 1 and 3 share the consumption detail screen.
                        startActivityForResult(new Intent(OrderActivity.this, OrderDetailsConsumptionActivity.class).putExtra("channel", list.get(position).getChannel()).putExtra("orderNo", list.get(position).getOrderNo()), 1);

                    } else if (list.get(position).getChannel().equals("4")) {
                        startActivityForResult(new Intent(OrderActivity.this, OrderDetailsActivity.class).putExtra("channel", list.get(position).getChannel()).putExtra("orderNo", list.get(position).getOrderNo()), 1);

                    } else if (list.get(position).getChannel().equals("5")) {

                        //结算
                        startActivityForResult(new Intent(OrderActivity.this, OrderDetailsSettlementActivity.class).putExtra("channel", list.get(position).getChannel()).putExtra("orderNo", list.get(position).getOrderNo()), 1);

                    }
                } else {
                    // Records with a null channel cannot be opened and only show an error toast.
                    ToastUtils.showShort(OrderActivity.this, "数据异常无法查看详情");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
        setDataCount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setDataCount() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("doctorId", Constant.id);
        hashMap.put("pageNum", pageNum + "");
        // Records which page this request asked for. The callbacks compare it with the live
        // pageNum, so a rollback happens only if no refresh or further load-more has changed
        // pageNum since. For example, if load-more to page 3 fails while pageNum is still 3, it
        // drops to 2; if a refresh has already set it to 1, nothing is rolled back.
        final int requestedPage = pageNum;
        // Must match the 20 in the short-page check below.
        hashMap.put("pageSize", "20");
        OkGo.<String>get(UrlUtil.getDataCountUrl())
                .params(hashMap)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Both indicators are stopped whichever action started the request; the
                        // null check covers a callback arriving after the field has been cleared.
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        DataCountBean dataCountBean = new Gson().fromJson(s, DataCountBean.class);
                        if (dataCountBean.getResult() == 1) {
                            // Uses the live pageNum and Refresh, not requestedPage. A refresh or
                            // page 1 replaces the list; any later page is appended.
                            if (Refresh || pageNum == 1) {
                                list.clear();
                                if (dataCountBean.getData() != null) {
                                    list.addAll(dataCountBean.getData());
                                }
                            } else {
                                if (dataCountBean.getData() != null) {
                                    list.addAll(dataCountBean.getData());
                                }
                            }
                            // A page with fewer than 20 rows is taken as the last one. For
                            // example, 13 rows disables load-more until onRefresh re-enables it.
                            // If the last page holds exactly 20 rows, the next load returns 0
                            // rows, which then disables load-more. A null data list leaves
                            // load-more as it was.
                            if (dataCountBean.getData() != null && dataCountBean.getData().size() < 20) {
                                if (slRefresh != null) {
                                    slRefresh.setEnableLoadmore(false);
                                }
                            }
                            adapter.notifyDataSetChanged();


                        } else if (pageNum == requestedPage && requestedPage > 1) {
                            // A non-success result on a later page steps back, so the next
                            // load-more asks for the same page again; no toast is shown here. Page
                            // 1 is never rolled back.
                            pageNum--;
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        ToastUtils.showShort(OrderActivity.this, "网络请求失败");
                        // Same rollback rule as for a non-success result, applied on network
                        // failure.
                        if (pageNum == requestedPage && requestedPage > 1) {
                            pageNum--;
                        }
                    }
                });
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        Refresh = false;
        // The page advances before the request, and Refresh false makes the response append.
        pageNum++;
        setDataCount();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Back to page 1, with load-more re-enabled in case a previous short page disabled it.
        pageNum = 1;
        Refresh = true;
        if (slRefresh != null) {
            slRefresh.setEnableLoadmore(true);
        }
        setDataCount();
    }

}
