/*
 * Shows one day's bed and device figures for the current doctor: a header with the bed count and
 * the days meeting the target, an open time in minutes, and a list of detail rows. initView turns
 * off both refresh and load-more, so the single request made by initData fills the screen. That
 * request sends doctorId, the date and cutOffId, with no page parameters. pageNum still decides
 * whether a response replaces or extends the list, and a short result turns load-more off.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.NurseDayDeviceInfoBean;
import com.torrano.doctor.ui.adapter.NurseDayDeviceInfoAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NurseDayDeviceInfoActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @Bind(R.id.rv_nurse_day_device)
    MaxRecyclerView rvNurseDayDevice;
    @Bind(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @Bind(R.id.tv_ratio)
    TextView tvRatio;
    @Bind(R.id.sl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * Rows shown by the adapter; filled only from the details array of a successful response.
     */
    List<NurseDayDeviceInfoBean.Details> list = new ArrayList<>();
    NurseDayDeviceInfoAdapter adapter;
    /**
     * Neither value is sent to the server: pageNum only chooses between clearing and appending,
     * and pageSize is the threshold for a short result.
     */
    private int pageSize = 20, pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nurse_day_device_info;
    }

    @Override
    public void initView() {
        setDefaultStyle("床位数据");
        // With both gestures off, the refresh layout triggers no further loads, and the screen
        // shows what initData's one request returns.
        srlRefresh.setEnableLoadmore(false);
        srlRefresh.setEnableRefresh(false);

        adapter = new NurseDayDeviceInfoAdapter(this, R.layout.item_nurse_day_device_info, list);
        rvNurseDayDevice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvNurseDayDevice.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getNurseDayDeviceInfo();
    }

    @Override
    public void noFastClick(View v) {

    }

    public void getNurseDayDeviceInfo() {
        Map<String, String> map = new HashMap<>();
        // doctorId is read from the shared Constant.id; the date and cutOffId come from the intent
        // extras "cutOffTime" and "cutOffId".
        map.put("doctorId", Constant.id);
        map.put("date", getIntent().getStringExtra("cutOffTime"));
        map.put("cutOffId", getIntent().getStringExtra("cutOffId"));
        OkGo.get(UrlUtil.getNurseDayDeviceInfoUrl()).params(map).tag(this.getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Null-checked because unbind clears srlRefresh, and the response may come back
                // after that.
                if (srlRefresh != null) {
                    srlRefresh.finishRefresh();
                    srlRefresh.finishLoadmore();
                }
                NurseDayDeviceInfoBean bean = new Gson().fromJson(s, NurseDayDeviceInfoBean.class);
                if (bean.getResult() == 1) {
                    if (bean.getData() != null) {
                        // Header text example: beds 12 and successDays 5 give "设备12  达标5" in
                        // tvHospitalName, and openTime 30 gives "30分钟" in tvRatio.
                        tvHospitalName.setText("设备" + bean.getData().getBeds() + "  达标"
                                + bean.getData().getSuccessDays());
                        tvRatio.setText(bean.getData().getOpenTime() + "分钟");
                        // If details is null the header is still updated, but the list keeps its
                        // previous rows.
                        if (bean.getData().getDetails() != null) {
                            if (pageNum == 1) {
                                list.clear();
                            }
                            list.addAll(bean.getData().getDetails());
                            adapter.notifyDataSetChanged();
                            // Fewer than 20 detail rows turns load-more off; it was already off
                            // from initView, so this only matters after onRefresh re-enables it.
                            if (bean.getData().getDetails().size() < pageSize) {
                                if (srlRefresh != null)
                                    srlRefresh.setEnableLoadmore(false);
                            }
                        }

                    }
                } else {
                    // On failure a jwtCode goes to JwtCodeUtils; otherwise the server message is
                    // shown.
                    if (bean.getJwtCode() != null)
                        JwtCodeUtils.JwtCodeUtils(NurseDayDeviceInfoActivity.this, bean.getJwtCode());
                    else ToastUtils.showShort(NurseDayDeviceInfoActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (srlRefresh != null) {
                    srlRefresh.finishRefresh();
                    srlRefresh.finishLoadmore();
                }
                // The indicators are stopped and a network-failure toast is shown; the list and
                // pageNum are left as they were.
                ToastUtils.showShort(NurseDayDeviceInfoActivity.this, "网络请求失败");
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Incremented before the request, but since pageNum is not sent, only the
        // append-versus-clear choice changes.
        pageNum++;
        getNurseDayDeviceInfo();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the next response replace the list, and load-more is allowed again.
        pageNum = 1;
        if (srlRefresh != null)
            srlRefresh.setEnableLoadmore(true);
        getNurseDayDeviceInfo();
    }
}
