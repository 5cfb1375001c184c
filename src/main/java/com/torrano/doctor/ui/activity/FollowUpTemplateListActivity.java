/*
 * Shows a paged list of follow-up templates, either the current doctor's own ("0") or a
 * department's ("1"), as chosen by the "type" intent extra. initView reads the extras and wires
 * the refresh layout and adapter, and initData sets the title and loads the first page. The
 * pull-to-refresh and load-more callbacks reset or advance the shared pageNum, then call the same
 * loader. Both loaders fetch 20 items per page into the shared list behind the adapter, replacing
 * its contents on page 1 and appending on later pages. Tapping an item opens the template details
 * screen.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpTemplateBean;
import com.torrano.doctor.ui.adapter.FollowUpTemplateListAdapter;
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

/**
 * 随访模板列表
 */

public class FollowUpTemplateListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @Bind(R.id.rv_follow_up_template_list)
    RecyclerView rvFollowUpTemplateList;
    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    /**
     * The list handed to the adapter in initView; the loaders change this object in place rather
     * than replacing it, and then notify the adapter.
     */
    List<FollowUpTemplateBean.DataBean> list = new ArrayList<>();
    FollowUpTemplateListAdapter adapter;
    /**
     * Page number starting at 1 and sent as pageNum: onLoadmore increments it before a request,
     * onRefresh resets it to 1, and a failed request above page 1 steps it back.
     */
    private int pageNum = 1;
    String secondDepartId;
    /**
     * If type is null, or any value other than "0" or "1", initData sets no title here and nothing
     * is loaded, on first load or on refresh.
     */
    String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the shared followUpActivity list so that a successful plan
        // submission in FollowUpUseActivity can finish it.
        Constant.followUpActivity.add(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_up_template_list;
    }

    @Override
    public void noFastClick(View v) {

    }

    @Override
    public void initView() {
        secondDepartId = getIntent().getStringExtra("secondDepartId");
        // This activity is both the refresh and the load-more listener, and both callbacks branch
        // on type the same way initData does.
        slRefresh.setOnRefreshListener(this);
        slRefresh.setOnLoadmoreListener(this);
        type = getIntent().getStringExtra("type");
        adapter = new FollowUpTemplateListAdapter(this, R.layout.item_follow_up_template_list, list);
        rvFollowUpTemplateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFollowUpTemplateList.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the clicked item's id as followUpId and forwards the userId extra that
                // this screen itself received.
                startActivity(new Intent(FollowUpTemplateListActivity.this, FollowUpTemplateDetailsActivity.class)
                        .putExtra("followUpId", list.get(position).getId())
                        .putExtra("userId", getIntent().getStringExtra("userId")));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initData() {
        if (type != null) {
            if (type.equals("0")) {
                setDefaultStyle("我的随访模板");
                getFollowUpTemplateMy();
            } else if (type.equals("1")) {
                setDefaultStyle(getIntent().getStringExtra("departName") + "随访模板");
                getFollowUpTemplateDepart();
            }
        }
    }

    //获取随访模版列表
    public void getFollowUpTemplateMy() {
        HashMap<String, String> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        // pageSize is fixed at 20, and the success handler uses the same number to detect the last
        // page.
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "20");
        OkGo.<String>get(UrlUtil.getSelectListByDoctorId())
                .params(map)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The null check covers a callback that arrives after the binder's unbind
                        // has cleared slRefresh.
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        // A result other than 1 leaves the list, the adapter and pageNum
                        // unchanged.
                        FollowUpTemplateBean bean = new Gson().fromJson(s, FollowUpTemplateBean.class);
                        if (bean.getResult() == 1) {
                            // Page 1 replaces the list contents and later pages append: a refresh
                            // that returns 20 items followed by a load-more that returns 7 leaves
                            // 27 items.
                            if (pageNum == 1) {
                                list.clear();
                            }
                            if (bean.getData() != null) {
                                list.addAll(bean.getData());
                                // A short page means there is no more data: a page of 7 out of 20
                                // requested turns off load-more until onRefresh turns it back on.
                                if (bean.getData().size() < 20) {
                                    if (slRefresh != null) {
                                        slRefresh.setEnableLoadmore(false);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        // Undoes the increment made by onLoadmore so the next load-more asks for
                        // the same page again; a failed page 3 leaves pageNum at 2, and the next
                        // pull requests 3 again.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        ToastUtils.showShort(FollowUpTemplateListActivity.this, "网络请求失败");
                    }
                });
    }

    //获取随访模板
    public void getFollowUpTemplateDepart() {
        // Same paging and result handling as getFollowUpTemplateMy, but filtered by the
        // secondDepartId extra instead of the logged-in doctor id.
        HashMap<String, String> map = new HashMap<>();
        map.put("secondDepartId", secondDepartId);
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "20");
        OkGo.<String>get(UrlUtil.getDoctorIdFollowUp())
                .params(map)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        FollowUpTemplateBean bean = new Gson().fromJson(s, FollowUpTemplateBean.class);
                        if (bean.getResult() == 1) {
                            if (pageNum == 1) {
                                list.clear();
                            }
                            if (bean.getData() != null) {
                                list.addAll(bean.getData());
                                if (bean.getData().size() < 20) {
                                    if (slRefresh != null) {
                                        slRefresh.setEnableLoadmore(false);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        ToastUtils.showShort(FollowUpTemplateListActivity.this, "网络请求失败");
                    }
                });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Increments first so the loader requests the next page; onError rolls this back on
        // failure.
        pageNum++;
        if (type != null) {
            if (type.equals("0")) {
                getFollowUpTemplateMy();
            } else if (type.equals("1")) {
                getFollowUpTemplateDepart();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Returning to page 1 makes the loader clear the list, and load-more is turned back on to
        // undo any end-of-data state left by a short page.
        pageNum = 1;
        if (slRefresh != null) {
            slRefresh.setEnableLoadmore(true);
        }
        if (type != null) {
            if (type.equals("0")) {
                getFollowUpTemplateMy();
            } else if (type.equals("1")) {
                getFollowUpTemplateDepart();
            }
        }
    }
}
