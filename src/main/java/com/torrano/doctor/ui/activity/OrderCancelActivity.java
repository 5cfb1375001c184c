/*
 * Shows the doctor's cancelled orders as a paged list that grows on pull-to-load and starts over
 * on pull-to-refresh. initView registers this activity as both refresh-layout listeners and sets a
 * WorkAdapter over the shared list. initData asks for the first page. Each request posts pageNum,
 * a page size of 20 and Constant.id as JSON. The callback replaces or extends list, turns
 * load-more off when a page comes back short, and steps pageNum back when a load fails. Tapping a
 * row opens OrderCancelDetailsActivity with that row's order number.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.OrderBean;
import com.torrano.doctor.ui.adapter.WorkAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class OrderCancelActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @Bind(R.id.rv_cancel)
    RecyclerView rvCancel;
    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    @Bind(R.id.emptyBg)
    RelativeLayout emptyBg;
    @Bind(R.id.message_list_empty_hint)
    TextView emptyHint;
    /**
     * The page to request. onRefresh resets it to 1 and onLoadmore raises it before each call. A
     * failed load of a page above 1 lowers it again, so the next load-more asks for the same page.
     */
    int pageNum = 1;

    /**
     * The adapter is given this instance, and the callback only changes it in place with clear and
     * addAll before notifyDataSetChanged.
     */
    private List<OrderBean.DataBean> list = new ArrayList<>();
    WorkAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setDefaultStyle("历史取消订单");
        slRefresh.setOnRefreshListener(this);
        slRefresh.setOnLoadmoreListener(this);

        adapter = new WorkAdapter(this,R.layout.item_work, list);

        rvCancel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvCancel.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes list, which is the adapter's data. The tapped row's order
                // number travels as the "orderNo" extra that the details screen reads, with
                // request code 1.
                startActivityForResult(new Intent(OrderCancelActivity.this,OrderCancelDetailsActivity.class)
                        .putExtra("orderNo",list.get(position).getOrderNo()),1);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        getCancelList();
    }

    /**
     * Loads one page (20 items) of the doctor's cancelled orders.
     */
    public void getCancelList() {
        HashMap<String, String> map = new HashMap<>();
        // All values are sent as strings, so the numbers are turned into text by concatenation.
        map.put("pageNum", pageNum + "");
        map.put("pageSize", 20 + "");
        map.put("doctorId", Constant.id);

        JSONObject jsonObject = new JSONObject(map);

        // The class-name tag lets OkGo cancel this screen's requests by that tag.
        PostRequest request = OkGo.post(UrlUtil.getQueryRefundOrderUrl())
                .tag(getClass().getName())
                .upJson(jsonObject);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // The field may already be null if unbind ran before the response arrived. Both
                // finish calls are made because this one callback serves both refresh and
                // load-more.
                if (slRefresh != null) {
                    slRefresh.finishRefresh();
                    slRefresh.finishLoadmore();
                }

                Gson gson = new Gson();
                OrderBean bean = gson.fromJson(s, OrderBean.class);
                // A result of 1 means success. Any other value goes to the error branch.
                if(bean.getResult() == 1){
                    if (bean.getData() != null) {
                        // A refresh replaces the rows. A later page is appended after them.
                        if (pageNum == 1) {
                            list.clear();
                        }
                        list.addAll(bean.getData());
                        // A short page ends paging. For example, 13 rows on page 2 turn load-more
                        // off. A full page of 20 leaves it on, so the next load may return an
                        // empty page, which then turns it off.
                        if (bean.getData().size() < 20) {
                            if(slRefresh != null) {
                                slRefresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        // Missing data also counts as the last page.
                        if(slRefresh != null) {
                            slRefresh.setEnableLoadmore(false);
                        }
                    }
                    // This runs after list is updated, so the empty hint reflects the new row
                    // count.
                    setVisi("没有取消记录");
                    adapter.notifyDataSetChanged();
                }else {
                    // Undoes the increment from onLoadmore. Page 1 is never lowered.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    // A reply with a jwt code goes to JwtCodeUtils instead of showing a toast.
                    if (bean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(OrderCancelActivity.this, bean.getJwtCode());
                    } else {
                        ToastUtils.showShort(OrderCancelActivity.this, bean.getMsg());
                        setVisi("没有取消记录");
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Rows already loaded stay visible, because setVisi shows the empty background
                // only when list is empty.
                setVisi("没有取消记录");
                ToastUtils.showShort(OrderCancelActivity.this, "网络请求失败");
                if (pageNum > 1) {
                    pageNum--;
                }

                if (slRefresh != null) {
                    slRefresh.finishRefresh();
                    slRefresh.finishLoadmore();
                }

            }
        });
    }

    /**
     * Shows the empty background with str only when list has no rows; otherwise it hides the
     * background.
     */
    public void setVisi(String str) {
        if (list.size() == 0) {
            emptyBg.setVisibility(View.VISIBLE);
            emptyHint.setText(str);
        } else {
            emptyBg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        pageNum++;
        getCancelList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Turns load-more back on after a short page switched it off. Then the list starts over
        // from page 1.
        if(slRefresh != null) {
            slRefresh.setEnableLoadmore(true);
        }
        pageNum = 1;
        getCancelList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_cancle;
    }

    @Override
    public void noFastClick(View view) {

    }
}
