/*
 * Shows a paged list of orders fetched from the server and opens IMActivity for a tapped order.
 * onResume reads the shared Constant.queryDoctorState: "1" and "2" show a notice in place of the
 * list, and any other non-null value reloads from page 1. getWorkList posts pageNum, a page size
 * of 20 and Constant.id. A reply for page 1 replaces list and a reply for a later page is
 * appended; pageNum advances after each reply that carries data. Pull-to-refresh restarts at page
 * 1, load-more fetches the next page, and setVisi shows the empty view only in state "0".
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class WorkActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    @Bind(R.id.rv_work)
    RecyclerView rvWork;
    @Bind(R.id.emptyBg)
    RelativeLayout emptyBg;
    @Bind(R.id.message_list_empty_hint)
    TextView emptyHint;
    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    @Bind(R.id.emptyBg1)
    ImageView emptyBg1;
    @Bind(R.id.rl_tips)
    RelativeLayout rlTips;
    /**
     * Next page to request, counted from 1; it is reset to 1 on resume and on refresh, and
     * increased only after a page arrives with data.
     */
    int pageNum = 1;
    WorkAdapter workAdapter;
    /**
     * The adapter holds this same list, so each change must be followed by notifyDataSetChanged;
     * the click listener also reads it by position.
     */
    private List<OrderBean.DataBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_work;
    }

    @Override
    public void initView() {
        setDefaultStyle("工作室");
        // The right title action opens OrderCancelActivity.
        setRightTextAndClickListener("取消记录", v -> {
            startActivity(OrderCancelActivity.class);
        });
        slRefresh.setOnRefreshListener(this);
        slRefresh.setOnLoadmoreListener(this);
        workAdapter = new WorkAdapter(this, R.layout.item_work, list);
        rvWork.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvWork.setAdapter(workAdapter);
        workAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // Passes the order's id under "account" and its order number; position indexes the
                // list shared with the adapter, so the two stay in step only while changes are
                // followed by notifyDataSetChanged.
                intent.putExtra("account", list.get(position).getId());
                intent.putExtra("orderNo", list.get(position).getOrderNo());
                intent.putExtra("state", "1");
                intent.putExtra("prescription", Constant.prescriptionAuth);
                intent.setClass(WorkActivity.this, IMActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses an IMActivity already in the task and
                // removes the activities above it, so no second copy is stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A null state leaves the screen as it is and loads nothing.
        if (Constant.queryDoctorState != null) {
            // States "1" and "2" hide the tips bar and the right action and show a notice; no
            // request is made, so list keeps whatever it held before.
            if (Constant.queryDoctorState.equals("1")) {
                rlTips.setVisibility(View.GONE);
                setRightTextVisible(false);
                emptyBg.setVisibility(View.VISIBLE);
                emptyHint.setText("很抱歉认证失败此功能暂时无法使用，详细情况可咨询客服");
                Drawable messageDrawable = ContextCompat.getDrawable(this, R.mipmap.ic_not_through);
                emptyBg1.setImageDrawable(messageDrawable);
            } else if (Constant.queryDoctorState.equals("2")) {
                rlTips.setVisibility(View.GONE);
                setRightTextVisible(false);
                emptyBg.setVisibility(View.VISIBLE);
                emptyHint.setText("认证中请您耐心等待，认证成功后此功能才可正常使用");
                Drawable messageDrawable = ContextCompat.getDrawable(this, R.mipmap.ic_not_through);
                emptyBg1.setImageDrawable(messageDrawable);
            } else {
                rlTips.setVisibility(View.VISIBLE);
                setRightTextVisible(true);
                emptyBg.setVisibility(View.GONE);
                Drawable messageDrawable = ContextCompat.getDrawable(this, R.mipmap.nim_messages_list_empty_bg);
                emptyBg1.setImageDrawable(messageDrawable);
                pageNum = 1;
                slRefresh.setEnableLoadmore(true);
                getWorkList();
            }
        }
    }

    public void getWorkList() {
        Map<String, Object> params = new HashMap<>();
        // Page values are sent as strings; the 20 here must match the size check in onSuccess that
        // detects the last page.
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "20");
        params.put("doctorId", Constant.id);

        JSONObject jsonObject = new JSONObject(params);

        PostRequest unanswered = OkGo.post(UrlUtil.getQueryUnansweredOrderUrl()).upJson(jsonObject).tag(this.getClass().getName());
        unanswered.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Both finish calls run on every reply, since the request may have been started by
                // either a refresh or a load-more.
                if (slRefresh != null) {
                    slRefresh.finishRefresh();
                    slRefresh.finishLoadmore();
                }
                OrderBean orderBean = new Gson().fromJson(s, OrderBean.class);
                if (orderBean.getResult() == 1) {
                    // Page 1 replaces the list and later pages append to it; a refresh sets
                    // pageNum to 1, so old rows are cleared before the new ones are added.
                    if (pageNum == 1) {
                        list.clear();
                    }
                    if (orderBean.getData() != null) {
                        list.addAll(orderBean.getData());
                        workAdapter.notifyDataSetChanged();
                        setVisi("暂时还没有咨询哦");
                        // Example: a second page of 20 rows leaves pageNum at 3 with load-more
                        // still on, while a page of 7 rows turns load-more off, since fewer than
                        // 20 rows means there is no further page.
                        pageNum++;
                        if (orderBean.getData().size() < 20) {
                            if (slRefresh != null) {
                                slRefresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        // Null data ends paging without changing pageNum; on page 1 the list was
                        // already cleared, so the empty hint appears.
                        if (slRefresh != null) {
                            slRefresh.setEnableLoadmore(false);
                        }
                        setVisi("暂时还没有咨询哦");
                        workAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed result that carries a jwtCode goes to JwtCodeUtils; otherwise the
                    // server message is shown and the empty state is rechecked.
                    String jwtCode = orderBean.getJwtCode();
                    if (jwtCode != null) {
                        JwtCodeUtils.JwtCodeUtils(WorkActivity.this, jwtCode);
                    } else {
                        ToastUtils.showShort(WorkActivity.this, orderBean.getMsg());
                        setVisi("暂时还没有咨询哦");
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the list keeps its old rows and pageNum is unchanged, so the next
                // load-more asks for the same page again.
                super.onError(call, response, e);
                setVisi("暂时还没有咨询哦");
                ToastUtils.showShort(WorkActivity.this, "网络请求失败");
                if (slRefresh != null) {
                    slRefresh.finishRefresh();
                    slRefresh.finishLoadmore();
                }
            }
        });

    }

    public void setVisi(String msg) {
        // Only state "0" lets this method change the empty view, so the notices set in onResume
        // for states "1" and "2" are never overwritten.
        if (Constant.queryDoctorState != null && Constant.queryDoctorState.equals("0")) {
            if (list.size() == 0) {
                emptyBg.setVisibility(View.VISIBLE);
                emptyHint.setText(msg);
            } else {
                emptyBg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void noFastClick(View v) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Turns load-more back on, since a short last page may have turned it off, before fetching
        // page 1.
        pageNum = 1;
        if (slRefresh != null) {
            slRefresh.setEnableLoadmore(true);
        }
        getWorkList();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Uses the pageNum left by the last page that arrived with data, so there is no reset
        // here.
        getWorkList();
    }
}
