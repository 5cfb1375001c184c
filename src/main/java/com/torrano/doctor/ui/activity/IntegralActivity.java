/*
 * Shows a health-points balance and a two-column, paged grid of products that can be bought with
 * points, and opens a product page in a web screen when one is tapped. Three OkGo GET requests
 * feed it. The paged product list is loaded by initData and again on pull-to-refresh or load-more.
 * The mall base path and the coin balance with user id are both reloaded in every onResume. Each
 * response is parsed with Gson and used only when result equals 1; otherwise a non-null jwtCode
 * goes to JwtCodeUtils and anything else shows the server message. Product taps and the record
 * link depend on state from the last two requests, so they show a toast until it has arrived.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.AccountShoppingBean;
import com.torrano.doctor.bean.NurseCoinBean;
import com.torrano.doctor.bean.ShoppingMallBean;
import com.torrano.doctor.ui.adapter.AccountShoppingAdapter;
import com.torrano.doctor.ui.view.MaxRecyclerView;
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

public class IntegralActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rc_shopping)
    MaxRecyclerView rcShopping;
    @Bind(R.id.tv_record)
    TextView tvRecord;
    @Bind(R.id.tv_aihuiCoin)
    TextView tvAihuiCoin;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    AccountShoppingAdapter adapter;
    List<AccountShoppingBean.DataBean> list = new ArrayList<>();

    /**
     * Mall base path from getShoppingMall. It stays null until a non-empty one arrives, and
     * product taps are refused while it is empty.
     */
    String path;
    /**
     * Page size sent to the server. A page with fewer items than this is taken as the last one and
     * turns load-more off.
     */
    private int pageSize = 10;
    /**
     * 1-based page number. onLoadmore raises it before requesting and onRefresh resets it to 1. A
     * failed load of a later page steps it back, so the same page is asked for again.
     */
    private int pageNum = 1;
    /**
     * coin and userId are filled only by getNurseCoin and must both be present before the record
     * screen can be opened.
     */
    private String coin;
    private String userId;

    @Override
    public void initView() {
        setHeadBoolean(true);
        tvRecord.setOnClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadmoreListener(this);
        ivBack.setOnClickListener(this);
        tvTitle.setText("健康积分");
        adapter = new AccountShoppingAdapter(this, R.layout.item_account_shopping, list);
        // Two columns, scrolling vertically.
        rcShopping.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        rcShopping.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!TextUtils.isEmpty(path)) {
                    // The product URL is the mall path followed by prodDetail/, the item id and a
                    // trailing question mark; for a path P and item id 7 it is P then
                    // prodDetail/7?.
                    startActivity(new Intent(IntegralActivity.this, ShoppingMallWebActivity.class).putExtra("path", path + "prodDetail/" + list.get(position).getId() + "?"));
                } else {
                    ToastUtils.showShort(IntegralActivity.this, "数据异常无法购买");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    public void initData() {
        // Only the product list loads here. The balance and mall path load in onResume, which runs
        // again on each return to this screen, so they are refreshed after visiting other screens.
        handelShopping();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getShoppingMall();
        getNurseCoin();
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_record:
                // Both values come from getNurseCoin, so until that request has succeeded the
                // record screen is not opened.
                if (TextUtils.isEmpty(coin) || TextUtils.isEmpty(userId)) {
                    ToastUtils.showShort(IntegralActivity.this, "数据异常无法查看");
                    return;
                }
                startActivity(new Intent(this, MineAccountRecordActivity.class).putExtra("coin",coin).putExtra("userId",userId));
                break;
        }
    }

    public void getNurseCoin() {
        HashMap<String, String> map = new HashMap<>();
        // The balance is requested for the id held in Constant.id.
        map.put("doctorId", Constant.id);

        OkGo.get(UrlUtil.getNurseCoinUrl())
                .params(map)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        NurseCoinBean bean = new Gson().fromJson(s, NurseCoinBean.class);
                        if (bean.getResult() == 1) {//请求成功数据实体逻辑处理
                            if (bean.getData() != null) {
                                // Blank coin or userId values keep the previous ones, so an empty
                                // field in a later response does not erase a balance already
                                // shown.
                                if (!TextUtils.isEmpty(bean.getData().getCoin())) {
                                    tvAihuiCoin.setText(bean.getData().getCoin());
                                    coin = bean.getData().getCoin();
                                }
                                if (!TextUtils.isEmpty(bean.getData().getUserId())) {
                                    userId = bean.getData().getUserId();
                                }
                            }

                        } else if (bean.getJwtCode() != null) {//异常时请求逻辑处理
                            JwtCodeUtils.JwtCodeUtils(IntegralActivity.this, bean.getJwtCode());
                        } else {
                            ToastUtils.showShort(IntegralActivity.this, bean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        //网络请求失败逻辑处理

                        ToastUtils.showShort(IntegralActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * 加载积分商品列表（分页）
     */
    private void handelShopping() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);

        OkGo.get(UrlUtil.gethandelCoinShoppingUrl())
                .params(map)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Ends whichever refresh or load-more animation is running before parsing.
                        // The null check covers a response that arrives after the views were
                        // unbound.
                        if (srlRefresh != null) {
                            srlRefresh.finishRefresh();
                            srlRefresh.finishLoadmore();
                        }

                        AccountShoppingBean bean = new Gson().fromJson(s, AccountShoppingBean.class);
                        // A failed load of a later page steps pageNum back so the next load-more
                        // retries it; for example, failing on page 3 leaves pageNum at 2, and the
                        // next load-more asks for page 3 again.
                        if (bean.getResult() != 1 && pageNum > 1) {
                            pageNum--;
                        }
                        if (bean.getResult() == 1) {//请求成功数据实体逻辑处理
                            // Page 1, whether from the first load or a refresh, replaces the list;
                            // later pages are appended.
                            if (pageNum == 1) {
                                list.clear();
                            }
                            if (bean.getData() != null) {
                                list.addAll(bean.getData());
                            }
                            adapter.notifyDataSetChanged();
                            // A short page means there is no more data: with pageSize 10, a page
                            // of 4 items disables load-more until onRefresh turns it back on. A
                            // null data list leaves load-more enabled.
                            if (bean.getData() != null && bean.getData().size() < pageSize) {
                                if (srlRefresh != null) {
                                    srlRefresh.setEnableLoadmore(false);
                                }


                            }
                        } else if (bean.getJwtCode() != null) {//异常时请求逻辑处理
                            JwtCodeUtils.JwtCodeUtils(IntegralActivity.this, bean.getJwtCode());
                        } else {
                            ToastUtils.showShort(IntegralActivity.this, bean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        //网络请求失败逻辑处理
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        if (srlRefresh != null) {
                            srlRefresh.finishRefresh();
                            srlRefresh.finishLoadmore();
                        }

                        ToastUtils.showShort(IntegralActivity.this, "网络请求失败");
                    }
                });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advances before the request so handelShopping asks for the next page; a failed response
        // steps it back.
        pageNum++;
        handelShopping();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the response clear the list. Load-more is re-enabled because a
        // short last page may have turned it off.
        pageNum = 1;
        if (srlRefresh != null) {
            srlRefresh.setEnableLoadmore(true);
        }
        handelShopping();
    }

    public void getShoppingMall() {
        // Sent without parameters; only the mall base path is taken from the response.
        OkGo.get(UrlUtil.getShoppingMall())
                .tag(getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ShoppingMallBean bean = new Gson().fromJson(s, ShoppingMallBean.class);
                if (bean.getResult() == 1) {//请求成功数据实体逻辑处理

                    // A missing or empty path keeps the earlier value, so product taps keep
                    // working after one successful load.
                    if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getPath())) {
                        path = bean.getData().getPath();
                    }
                } else if (bean.getJwtCode() != null) {//异常时请求逻辑处理
                    JwtCodeUtils.JwtCodeUtils(IntegralActivity.this, bean.getJwtCode());
                } else {
                    ToastUtils.showShort(IntegralActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                //网络请求失败逻辑处理

                ToastUtils.showShort(IntegralActivity.this, "网络请求失败");
            }
        });
    }
}
