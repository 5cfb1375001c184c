/*
 * Shows a paged list of records for one note and one record type, both read from the launching
 * intent. initView sets the title from the type, registers the activity as the refresh and
 * load-more listener, and attaches the adapter to the shared list. initData then fetches page one.
 * Each Save call posts type, pageNum, a page size of 20 and noteId, and on success replaces the
 * list (page 1) or appends to it. Pull-to-refresh resets pageNum to 1 and re-enables load-more,
 * while load-more calls Save with the current page.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.RecordDetailsBean;
import com.torrano.doctor.ui.adapter.ShapeAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class RecordDetailsActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    @Bind(R.id.rv_shape)
    RecyclerView rvShape;
    /**
     * Backing list shared by reference with the adapter. Save mutates it in place and then
     * notifies the adapter, so it must not be reassigned.
     */
    List<RecordDetailsBean.DataBean> list=new ArrayList<>();
    /**
     * Next page to request, starting at 1. It advances only after a successful reply that carries
     * data, so a failed load-more retries the same page.
     */
    int pageNum=1;
    String type="";
    String noteId="";
    ShapeAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_record_details;
    }

    @Override
    public void initView() {

        type = getIntent().getStringExtra("type");
        // A null type, or any value other than "0" to "3", leaves the title unset.
        if(type != null) {
            if (type.equals("0")) {
                setDefaultStyle("体型详情");
            } else if (type.equals("1")) {
                setDefaultStyle("血压详情");
            } else if (type.equals("2")) {
                setDefaultStyle("血糖详情");
            } else if (type.equals("3")) {
                setDefaultStyle("血脂详情");
            }
        }

        noteId=getIntent().getStringExtra("noteId");

        slRefresh.setOnRefreshListener(this);
        slRefresh.setOnLoadmoreListener(this);
        adapter= new ShapeAdapter(this, R.layout.item_shape, list);
        rvShape.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL,false));
        rvShape.setAdapter(adapter);
    }

    @Override
    public void initData() {

        Save();
    }

    public void Save(){

        // The page size of 20 sent here is the same 20 used below to detect the last page, so
        // change both together.
        HashMap<String,String> map=new HashMap<>();
        map.put("type", type);
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "20");
        map.put("noteId", noteId);

        JSONObject jsonObject = new JSONObject(map);
        PostRequest preciseVitalStatistics = OkGo.post(UrlUtil.getSaveUrl());
        preciseVitalStatistics.upJson(jsonObject);
        preciseVitalStatistics.tag(getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // slRefresh can be null once the view binding has been cleared, and this callback
                // may arrive after that.
                if (slRefresh != null) {
                    slRefresh.finishRefresh();
                    slRefresh.finishLoadmore();
                }

                RecordDetailsBean baseResultBean = new Gson().fromJson(s, RecordDetailsBean.class);
                // result 1 means success. Otherwise a non-null jwtCode goes to JwtCodeUtils, and
                // failing that the server's msg is shown.
                if(baseResultBean.getResult()==1){
                    // Page 1 (first load or refresh) replaces the list contents, and later pages
                    // append.
                    if(pageNum==1){
                        list.clear();
                    }
                    if (baseResultBean.getData() != null) {
                        list.addAll(baseResultBean.getData());
                        pageNum++;
                        // A short page ends paging. For example, 20 items keep load-more on, while
                        // 7 items, or an empty list, turn it off until the next refresh.
                        if (baseResultBean.getData().size() < 20) {
                            if (slRefresh != null) {
                                slRefresh.setEnableLoadmore(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                }else{
                    if(baseResultBean.getJwtCode()!=null){
                        JwtCodeUtils.JwtCodeUtils(RecordDetailsActivity.this,baseResultBean.getJwtCode());
                    }else{
                        ToastUtils.showShort(RecordDetailsActivity.this, baseResultBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (slRefresh != null) {
                    slRefresh.finishRefresh();
                    slRefresh.finishLoadmore();
                }
                ToastUtils.showShort(RecordDetailsActivity.this, "网络请求失败");
            }
        });
    }

    @Override
    public void noFastClick(View v) {

    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

        Save();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (slRefresh != null) {
            slRefresh.setEnableLoadmore(true);
        }
        // Reset before Save so that the success path clears the list instead of appending.
        pageNum = 1;

        Save();
    }
}
