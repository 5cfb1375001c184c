/*
 * Lists hospital records under the doctorId key in pages of ten, with pull-to-refresh and
 * load-more driving the page number. Refresh resets to page 1 and turns load-more back on, and
 * load-more advances the page. Both then call getHospitalRecords, whose reply replaces or extends
 * the list behind the adapter. Edits made on another screen come back through onActivityResult and
 * update one row in place.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.HospitalRecordsBean;
import com.torrano.doctor.ui.adapter.UserSettingNewAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class UserSettingNewActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @Bind(R.id.rv_user_setting_new)
    RecyclerView rvUserSettingNew;

    /**
     * Built in initView over list, which is changed in place and then announced with notify calls.
     */
    UserSettingNewAdapter adapter;
    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    @Bind(R.id.emptyBg)
    RelativeLayout emptyBg;

    /**
     * Rows of all loaded pages; cleared only when a page-1 reply arrives.
     */
    List<HospitalRecordsBean.DataBean> list = new ArrayList<>();
    /**
     * Page counter starting at 1; decremented on failure so that the same page is requested again.
     */
    int pageNum = 1;
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setDefaultStyle("完善患者资料");
        slRefresh.setOnRefreshListener(this);
        slRefresh.setOnLoadmoreListener(this);
        adapter = new UserSettingNewAdapter(this, R.layout.item_user_setting_new, list, slRefresh);
        rvUserSettingNew.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvUserSettingNew.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getHospitalRecords();
    }

    //获取患者完善资料列表
    public void getHospitalRecords() {
        HashMap<String, String> map = new HashMap<>();
        // Sent as strings because the JSON body is built from a String map.
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("doctorId", Constant.id);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(UrlUtil.getHospitalRecordsUrl())
                .upJson(jsonObject)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Ends both the refresh and load-more spinners before the result code is
                        // checked. The null check covers a reply that arrives after the views are
                        // unbound.
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        HospitalRecordsBean bean = new Gson().fromJson(s, HospitalRecordsBean.class);
                        // On a result other than 1, a present jwtCode is handed to JwtCodeUtils;
                        // otherwise the server message is shown.
                        if (bean.getResult() == 1) {
                            if (bean.getData() != null) {
                                // A page-1 reply replaces the list; later pages append to it.
                                if (pageNum == 1) list.clear();
                                list.addAll(bean.getData());
                                if (list.size() > 0) {
                                    emptyBg.setVisibility(View.GONE);
                                } else emptyBg.setVisibility(View.VISIBLE);

                                // A short page means the end. With pageSize 10, a reply of 7 rows
                                // disables load-more until the next refresh turns it back on.
                                if (bean.getData().size() < pageSize) {
                                    if (slRefresh != null)
                                        slRefresh.setEnableLoadmore(false);
                                }
                            } else {
                                emptyBg.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();

                        } else if (bean.getJwtCode() != null)
                            JwtCodeUtils.JwtCodeUtils(UserSettingNewActivity.this, bean.getJwtCode());
                        else ToastUtils.showShort(UserSettingNewActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(UserSettingNewActivity.this, "网络请求失败");
                        // Undoes the increment from onLoadmore: if loading page 3 fails, pageNum
                        // drops back to 2 and the next load-more asks for page 3 again.
                        if (pageNum > 1) pageNum--;
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting_new;
    }

    @Override
    public void noFastClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only replies where both the request code and the result code are 1001. The
        // position extra, defaulting to 0, picks the row. isDisease, defaulting to true, decides
        // whether the "disease" extra sets the disease or the operation name.
        if (requestCode == 1001 && resultCode == 1001) {
            if (data.getBooleanExtra("isDisease", true)){
                list.get(data.getIntExtra("position", 0)).setDisease(data.getStringExtra("disease"));
            }else {
                list.get(data.getIntExtra("position", 0)).setOperationName(data.getStringExtra("disease"));
            }
            // Redraws only the edited row.
            adapter.notifyItemChanged(data.getIntExtra("position", 0));
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        pageNum++;
        getHospitalRecords();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reset before the request so that the reply clears the list.
        this.pageNum = 1;
        if (slRefresh != null)
            slRefresh.setEnableLoadmore(true);
        getHospitalRecords();
    }
}
