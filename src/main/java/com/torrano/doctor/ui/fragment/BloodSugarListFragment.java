/*
 * Shows the records for one noteId as a paged list with pull-to-refresh and load-more. Each page
 * is posted as JSON to UrlUtil.getSaveUrl, and the parsed rows are added to a list that the
 * adapter draws from. pageNum is the shared cursor: a successful page moves it forward, and a
 * refresh resets it to 1 so the next reply replaces the list. A page with fewer than 20 rows turns
 * load-more off until the next refresh. Tapping a row opens the details screen for that row's id.
 */
package com.torrano.doctor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.RecordDetailsBean;
import com.torrano.doctor.ui.activity.BloodSugarDetailsActivity;
import com.torrano.doctor.ui.adapter.ShapeAdapter;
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

public class BloodSugarListFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    @Bind(R.id.rv_shape)
    RecyclerView rvShape;
    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    /**
     * Read from this instance's arguments, so each instance sends its own noteId.
     */
    private String mNoteId;
    /**
     * The adapter and the reply callback both work on the same list instance, so the list is
     * changed in place and never reassigned.
     */
    ShapeAdapter adapter;
    List<RecordDetailsBean.DataBean> list = new ArrayList<>();
    /**
     * This is the page to request next. It starts at 1, goes up by one for each page that returns
     * data, and only onRefresh resets it.
     */
    int pageNum = 1;

    /**
     * param2 is stored under the "noteId" argument key that onCreate reads back, so the value
     * survives when the fragment is re-created.
     */
    public static BloodSugarListFragment newInstance(String param1, String param2) {
        BloodSugarListFragment fragment = new BloodSugarListFragment();
        Bundle args = new Bundle();
        args.putString("noteId", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mNoteId = getArguments().getString("noteId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills rvShape and slRefresh here. initView uses both, so it can only run
        // after this binding.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void onViewClick(View view) {
    }

    @Override
    public void initView(View v) {
        slRefresh.setOnRefreshListener(this);
        slRefresh.setOnLoadmoreListener(this);
        adapter = new ShapeAdapter(getActivity(), R.layout.item_shape, list);
        rvShape.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvShape.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The row's id is checked first. An empty or null id shows an error toast instead
                // of opening the details screen without an id.
                if (!TextUtils.isEmpty(list.get(position).getId())) {
                    startActivity(new Intent(getActivity(), BloodSugarDetailsActivity.class).putExtra("id", list.get(position).getId()));
                } else {
                    ToastUtils.showShort(getActivity(), "数据异常无法查看");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initData() {
        Save();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blood_sugar_list;
    }

    /**
     * Posts the current page as JSON and handles the reply asynchronously. The pageSize of 20 here
     * and the 20 in the short-page test must stay equal.
     */
    public void Save() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "2");
        hashMap.put("pageNum", "" + pageNum);
        hashMap.put("pageSize", "20");
        hashMap.put("noteId", mNoteId);
        JSONObject jsonObject = new JSONObject(hashMap);
        OkGo.<String>post(UrlUtil.getSaveUrl())
                .upJson(jsonObject)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // Both spinners are stopped, whichever one started the request. The null
                        // check stops a reply from throwing if the bound view has been cleared.
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        RecordDetailsBean bean = new Gson().fromJson(body, RecordDetailsBean.class);
                        if (bean.getResult() == 1) {
                            // On page 1 the old rows are dropped only when the reply arrives, so a
                            // refresh keeps the previous rows on screen until it succeeds.
                            if (pageNum == 1) {
                                list.clear();
                            }
                            if (bean.getData() != null) {
                                list.addAll(bean.getData());
                                // Example: a first page of 20 rows makes pageNum 2 and leaves
                                // load-more on. A second page of 7 rows brings the list to 27 and
                                // pageNum to 3, and load-more is turned off.
                                pageNum++;
                                // A short page means there is nothing more to load
                                if (bean.getData().size() < 20) {
                                    if (slRefresh != null) {
                                        slRefresh.setEnableLoadmore(false);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else if (bean.getJwtCode() != null) {
                            JwtCodeUtils.JwtCodeUtils(getActivity(),bean.getJwtCode());
                            return;
                        } else {
                            ToastUtils.showShort(getActivity(), bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        ToastUtils.showShort(getActivity(), "网络请求失败");
                    }
                });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Save();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Load-more is turned back on because an earlier short page may have turned it off.
        // pageNum is reset so that the reply replaces the list.
        if (slRefresh != null) {
            slRefresh.setEnableLoadmore(true);
        }
        pageNum = 1;
        Save();
    }
}
