/*
 * Lists the logged-in doctor's consultation service settings and offers to enable a default
 * setting when there are none. Each onResume posts Constant.id to fetch the settings. A non-empty
 * reply fills the RecyclerView through the shared list. An empty reply hides the list, shows the
 * empty-state ScrollView and calls handelData, which loads defaults into doctorServiceBean and the
 * four text fields. Tapping tv_open_service posts those defaults back as a 图文咨询 service and
 * refreshes the list on success. So that button does nothing until handelData has stored data.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.DoctorServicesBean;
import com.torrano.doctor.bean.QueryServiceByDoctorBean;
import com.torrano.doctor.ui.adapter.ServiceByDoctorAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class QueryServiceByDoctorActivity extends BaseActivity {


    @Bind(R.id.rv_service_by_doctor)
    RecyclerView rvServiceByDoctor;
    @Bind(R.id.tv_service_time)
    TextView tvServiceTime;
    @Bind(R.id.tv_service_online_day)
    TextView tvServiceOnlineDay;
    @Bind(R.id.tv_service_online_time)
    TextView tvServiceOnlineTime;
    @Bind(R.id.tv_service_money)
    TextView tvServiceMoney;

    @Bind(R.id.sv_no_service)
    ScrollView svNoService;

    @Bind(R.id.tv_open_service)
    TextView tvOpenService;
    @Bind(R.id.tv_self_open_service)
    TextView tvSelfOpenService;
    /**
     * The adapter and the network callback share this one list. The callback clears and refills it
     * in place, so the adapter keeps showing the current contents without being rebuilt.
     */
    ServiceByDoctorAdapter adapter;
    List<QueryServiceByDoctorBean.DataBean> list = new ArrayList<>();

    /**
     * Stays null until handelData gets a reply that is not result "0" and has data.
     * setDoctorService depends on it.
     */
    DoctorServicesBean.DataBean doctorServiceBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_service_by_doctor;
    }


    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        setDefaultStyle("咨询设置详情");
        // The add icon opens ConsultationActivity with no extras, the same as
        // tv_self_open_service.
        setRightDrawableAndClickListener(R.mipmap.ic_add_patient, view -> startActivity(ConsultationActivity.class));
        // Both buttons use the activity as their click listener, and noFastClick tells them apart
        // by view id.
        tvOpenService.setOnClickListener(this);
        tvSelfOpenService.setOnClickListener(this);
        adapter = new ServiceByDoctorAdapter(this, R.layout.item_service_by_doctor, list);
        rvServiceByDoctor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvServiceByDoctor.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The whole list, which is a Serializable ArrayList, is passed along with the
                // tapped index under request code 1. When the user comes back, onResume reloads
                // the list.
                startActivityForResult(new Intent(QueryServiceByDoctorActivity.this, ConsultationActivity.class).putExtra("list", (Serializable) list).putExtra("position", position), 1);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The settings are fetched every time the screen becomes visible, so changes made in
        // ConsultationActivity show up on return.
        getQueryServiceByDoctorId();
    }

    @Override
    public void noFastClick(View view) {
        switch (view.getId()) {
            case R.id.tv_open_service:

                // Does nothing until handelData has filled doctorServiceBean.
                setDoctorService();

                break;
            case R.id.tv_self_open_service:
                startActivity(ConsultationActivity.class);
                break;
        }
    }

    /**
     * 获取医生的咨询设置详情
     */
    public void getQueryServiceByDoctorId() {
        HashMap hashMap = new HashMap();
        hashMap.put("doctorId", Constant.id);
        JSONObject jsonObject = new JSONObject(hashMap);
        OkGo.<String>post(UrlUtil.getQueryServiceByDoctorIdUrl()).upJson(jsonObject).tag(getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                QueryServiceByDoctorBean bean = new Gson().fromJson(s, QueryServiceByDoctorBean.class);
                if (bean.getResult() == 1) {
                    // The list is cleared on every successful result before the size check. Old
                    // rows are therefore never kept alongside new ones.
                    list.clear();
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        rvServiceByDoctor.setVisibility(View.VISIBLE);
                        svNoService.setVisibility(View.GONE);
                        list.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        rvServiceByDoctor.setVisibility(View.GONE);
                        svNoService.setVisibility(View.VISIBLE);
                        // Default settings are requested only when the doctor has no service
                        // configured, to fill the empty-state page.
                        handelData();
                    }

                } else {
                    if (bean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(QueryServiceByDoctorActivity.this, bean.getJwtCode());
                    } else {
                        ToastUtils.showShort(QueryServiceByDoctorActivity.this, bean.getMsg());
                    }

                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(QueryServiceByDoctorActivity.this, "网络请求失败");
            }
        });
    }


    public void handelData() {
        HashMap hashMap = new HashMap();
        // A GET with an empty parameter map. The defaults do not depend on the doctor id.
        OkGo.<String>get(UrlUtil.getDoctorDefaultService()).params(hashMap).tag(getClass().getName()).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                DoctorServicesBean bean = new Gson().fromJson(s, DoctorServicesBean.class);
                // Here result is compared as the string "0". Any other value, including other
                // failure codes, goes on to the data check.
                if (bean.getResult().equals("0")) {
                    return;
                }
                if (bean.getData() == null) {
                    return;
                }
                // Kept so that setDoctorService can send these same values back unchanged.
                doctorServiceBean = bean.getData();
                tvServiceTime.setText(bean.getData().getServiceTime() + "天");
                tvServiceOnlineDay.setText("每周" + bean.getData().getUptimeDayweek());
                // Joins start and end with a dash. For example, a start of 9 and an end of 17
                // display as "9-17".
                tvServiceOnlineTime.setText(bean.getData().getUptimeStart() + "-" + bean.getData().getUptimeEnd());
                tvServiceMoney.setText(bean.getData().getServiceMoney() + "元");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(QueryServiceByDoctorActivity.this, "网络请求失败");
            }
        });
    }

    /**
     * 直接开启咨询设置
     */
    public void setDoctorService() {
        // Default service settings not loaded yet
        if (doctorServiceBean == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("doctorId", Constant.id);
        hashMap.put("serviceTime", doctorServiceBean.getServiceTime());
        // Appending "" turns each value into a string before it goes into the JSON, so a null
        // getter would be sent as the text "null". serviceTime is put in as it is.
        hashMap.put("serviceMoney", doctorServiceBean.getServiceMoney() + "");
        hashMap.put("uptimeDayweek", doctorServiceBean.getUptimeDayweek() + "");
        hashMap.put("uptimeStart", doctorServiceBean.getUptimeStart() + "");
        hashMap.put("uptimeEnd", doctorServiceBean.getUptimeEnd() + "");
        // The service type is always the fixed label 图文咨询 (text-and-image consultation).
        hashMap.put("serviceType", "图文咨询");
        JSONObject jsonObject = new JSONObject(hashMap);
        OkGo.<String>post(UrlUtil.getDoctorServiceUrl()).upJson(jsonObject).tag(getClass().getName()).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseResultBean bean = new Gson().fromJson(s, BaseResultBean.class);
                if (bean.getResult() == 1) {
                    ToastUtils.showShort(QueryServiceByDoctorActivity.this, "设置成功");
                    // Reloading after success replaces the empty-state page with the newly created
                    // setting in the list.
                    getQueryServiceByDoctorId();
                } else {

                    // Failure handling is the same as in the other requests: the jwt code is
                    // checked first, and otherwise the server's message is shown as a toast.
                    if (bean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(QueryServiceByDoctorActivity.this, bean.getJwtCode());
                    } else {
                        ToastUtils.showShort(QueryServiceByDoctorActivity.this, bean.getMsg());
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A transport failure only shows a toast. doctorServiceBean is kept, so the user
                // can tap again.
                ToastUtils.showShort(QueryServiceByDoctorActivity.this, "网络请求失败");
            }
        });
    }
}
