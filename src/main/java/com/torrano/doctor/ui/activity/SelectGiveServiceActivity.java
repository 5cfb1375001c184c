/*
 * Lets a doctor set up one free service coupon. On start it asks the server whether a coupon
 * already exists and fills the screen from it. On every resume it reloads the doctor's services
 * for the picker dialog. The user picks a service from that dialog and a validity period from five
 * tabs, then the confirm button posts the choice and closes the screen on success. The m* fields
 * hold the current selection: the server, the dialogs or setNoServiceUi write them, and
 * createFreecoupon reads them. isHave decides whether delete calls the server or only clears the
 * local choice.
 */
package com.torrano.doctor.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.CommonBean;
import com.torrano.doctor.bean.QueryFreecouponBean;
import com.torrano.doctor.bean.QueryServiceByDoctorBean;
import com.torrano.doctor.ui.dialog.CommonNotifyDialog;
import com.torrano.doctor.ui.dialog.ServiceMonthDialog;
import com.torrano.doctor.ui.dialog.SetGiveServiceDialog;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 选择赠送服务
 */
public class SelectGiveServiceActivity extends BaseActivity {
    /**
     * Filled in by the matching ViewBinder, which needs these names and types to stay in step with
     * it.
     */
    @Bind(R.id.tv_tab1)
    TextView tvTab1;
    @Bind(R.id.tv_tab2)
    TextView tvTab2;
    @Bind(R.id.tv_tab3)
    TextView tvTab3;
    @Bind(R.id.tv_tab4)
    TextView tvTab4;
    @Bind(R.id.tv_tab5)
    TextView tvTab5;
    @Bind(R.id.tv_give)
    TextView tvGive;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_service_time)
    TextView tvServiceTime;
    @Bind(R.id.tv_notify)
    TextView tvNotify;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.ll_mid)
    LinearLayout llMid;

    /**
     * All three dialogs are built on first use and then reused, so their anonymous callbacks keep
     * writing to this activity's state.
     */
    private SetGiveServiceDialog mDialog;
    private CommonNotifyDialog mDeleteDialog;
    private ServiceMonthDialog mMonthDialog;

    /**
     * Holds the last non-empty service list from the server. It stays null until one arrives, and
     * failed or empty responses keep the previous list.
     */
    private List<QueryServiceByDoctorBean.DataBean> mData;//咨询服务

    private String mServiceTime;//时长
    private String mServiceMoney;//价格
    private String mServiceType;//服务类型
    /**
     * Validity in months as a string, with "-1" meaning unlimited. It starts at "1", so create
     * sends one month if no tab is tapped and no stored coupon overrides it.
     */
    private String mMonth="1";//有效期
    /**
     * These three values are copied from the chosen service or the stored coupon and are sent
     * unchanged with the create request.
     */
    private String mUptimeDayweek;
    private String mUptimeStart;
    private String mUptimeEnd;

    /**
     * Set only when queryFreecoupon finds a stored coupon, and cleared after a successful server
     * delete.
     */
    private boolean isHave = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_give_service;
    }

    @Override
    public void initView() {
        setTitle("我的二维码");
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK even when nothing was saved.
                setResult(RESULT_OK);
                finish();
            }
        });
        setRightTextAndClickListener("确定", v -> create());
        // The activity itself is the click listener; noFastClick below dispatches on the view id.
        tvTab1.setOnClickListener(this);
        tvTab2.setOnClickListener(this);
        tvTab3.setOnClickListener(this);
        tvTab4.setOnClickListener(this);
        tvTab5.setOnClickListener(this);
        tvGive.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Runs once per screen, while the service list is refreshed in onResume so the picker
        // stays current after returning from elsewhere.
        queryFreecoupon();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getQueryServiceByDoctorId();
    }

    @Override
    public void noFastClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab1:
                setMonthSelect(1);
                tvNotify.setText("患者在领券后1个月内可使用");
                mMonth = "1";
                // Restores the custom tab's label, because setMonthSelect(5) overwrites it with
                // the month count.
                tvTab5.setText("自定义");
                break;
            case R.id.tv_tab2:
                setMonthSelect(2);
                tvNotify.setText("患者在领券后2个月内可使用");
                mMonth = "2";
                tvTab5.setText("自定义");
                break;
            case R.id.tv_tab3:
                setMonthSelect(3);
                tvNotify.setText("患者在领券后3个月内可使用");
                mMonth = "3";
                tvTab5.setText("自定义");
                break;
            case R.id.tv_tab4:
                setMonthSelect(4);
                tvNotify.setText("患者在领券后无限制可使用");
                // The unlimited tab is stored as "-1", which setServiceUi maps back to tab 4.
                mMonth = "-1";
                tvTab5.setText("自定义");
                break;
            case R.id.tv_tab5:
                if (mMonthDialog == null) {
                    mMonthDialog = new ServiceMonthDialog(this, R.style.Dialog) {
                        @Override
                        public void select(String str) {
                            // mMonth must be set before setMonthSelect(5), since that call reads
                            // mMonth for the tab label. For example, choosing "6" shows "6个月" on
                            // tab 5.
                            mMonth = str;
                            tvNotify.setText("患者在领券后" + mMonth + "个月内可使用");
                            setMonthSelect(5);
                        }
                    };
                }
                mMonthDialog.show();
                break;
            case R.id.tv_give:
                showGiveServiceDialog();
                break;
            case R.id.tv_delete:
                delete();
                break;
        }
    }

    //确定提交
    private void create() {

        // All three service fields come from the picker or a stored coupon and are emptied by
        // setNoServiceUi, so this blocks submitting with no service chosen.
        if (TextUtils.isEmpty(mServiceMoney) || TextUtils.isEmpty(mServiceType) || TextUtils.isEmpty(mServiceTime)) {
            ToastUtils.showShort("请选择一种赠送的服务券!");
            return;
        }
        // Closed in both the success and error callbacks of createFreecoupon.
        showProgressDialog();
        createFreecoupon();
    }

    //删除
    private void delete() {
        if (mDeleteDialog == null) {
            mDeleteDialog = new CommonNotifyDialog(this, R.style.Dialog) {
                @Override
                public void sure() {
                    // A stored coupon is removed on the server, and the UI is cleared only if that
                    // succeeds. An unsaved choice is simply discarded locally.
                    if (isHave) {
                        deleteFreecoupon();
                    } else {
                        setNoServiceUi();
                    }
                }
            };
        }
        mDeleteDialog.show();
    }

    private void showGiveServiceDialog() {
        if (mDialog == null) {
            mDialog = new SetGiveServiceDialog(this, R.style.Dialog) {
                @Override
                public void select(QueryServiceByDoctorBean.DataBean bean) {
                    tvPrice.setText(bean.getServiceMoney());
                    tvServiceTime.setText("服务时长：" + bean.getServiceTime() + "天");
                    mServiceTime = bean.getServiceTime();
                    mServiceMoney = bean.getServiceMoney();
                    mServiceType = bean.getServiceType();
                    mUptimeDayweek = bean.getUptimeDayweek();
                    mUptimeStart = bean.getUptimeStart();
                    mUptimeEnd = bean.getUptimeEnd();
                    // When the panel is already visible, only price and duration are refreshed and
                    // the current month tab is kept. On first pick, setServiceUi shows the panel
                    // and selects the tab for mMonth.
                    if (llMid.getVisibility() == View.GONE) {
                        setServiceUi();
                    }
                }
            };
            // The list is passed only when the dialog is created. Later lists reach it through
            // getQueryServiceByDoctorId's success branch.
            mDialog.setData(mData);
        }
        mDialog.show();
    }

    //获取可送服务
    public void getQueryServiceByDoctorId() {
        Map<String, Object> entity = new HashMap<>();
        entity.put("doctorId", Constant.id);
        JSONObject json = new JSONObject(entity);
        PostRequest postRequest = OkGo.post(UrlUtil.getQueryServiceByDoctorIdUrl()).upJson(json).tag(getClass().getName());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                QueryServiceByDoctorBean bean = new Gson().fromJson(s, QueryServiceByDoctorBean.class);
                // This bean's result is compared as a number, while the CommonBean and
                // QueryFreecouponBean results below are compared to the string "1".
                if (bean.getResult() == 1 && bean.getData() != null && bean.getData().size() > 0) {
                    mData = bean.getData();
                    if (mDialog != null) {
                        mDialog.setData(mData);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(SelectGiveServiceActivity.this, "网络请求失败");
            }
        });
    }

    //创建赠送服务券
    public void createFreecoupon() {
        Map<String, Object> entity = new HashMap<>();
        entity.put("doctorId", Constant.id);
        // The service values are sent as strings. mServiceTime and mServiceMoney may be number
        // text converted from a stored coupon.
        entity.put("serviceTime", mServiceTime);
        entity.put("serviceMoney", mServiceMoney);
        entity.put("serviceType", mServiceType);
        entity.put("month", mMonth);
        entity.put("uptimeDayweek", mUptimeDayweek);
        entity.put("uptimeStart", mUptimeStart);
        entity.put("uptimeEnd", mUptimeEnd);
        JSONObject jsonObject = new JSONObject(entity);
        PostRequest stringPostRequest = OkGo.post(UrlUtil.createFreecoupon()).upJson(jsonObject).tag(this.getClass().getName());
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Dismissed before the response is parsed, so the progress dialog closes whatever
                // the result.
                dismissProgressDialog();
                CommonBean bean = new Gson().fromJson(s, CommonBean.class);
                if (!TextUtils.isEmpty(bean.getMsg())) {
                    ToastUtils.showShort(bean.getMsg());
                }
                // Only result "1" closes the screen. Any other result leaves it open after the
                // server's message, so the user can retry.
                if ("1".equals(bean.getResult())) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtils.showShort(SelectGiveServiceActivity.this, "网络请求失败");
            }
        });
    }

    //删除已创建的可赠送服务
    private void deleteFreecoupon() {
        Map<String, Object> entity = new HashMap<>();
        entity.put("doctorId", Constant.id);
        JSONObject jsonObject = new JSONObject(entity);
        PostRequest stringPostRequest = OkGo.post(UrlUtil.deleteFreecoupon()).upJson(jsonObject).tag(this.getClass().getName());
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                CommonBean bean = new Gson().fromJson(s, CommonBean.class);
                if (!TextUtils.isEmpty(bean.getMsg())) {
                    ToastUtils.showShort(bean.getMsg());
                }
                // The local selection is cleared only when the server confirms the deletion.
                if ("1".equals(bean.getResult())) {
                    setNoServiceUi();
                    isHave = false;
                }
            }
        });
    }

    //查询是否已有创建的可赠送服务
    private void queryFreecoupon() {
        Map<String, Object> entity = new HashMap<>();
        entity.put("doctorId", Constant.id);
        JSONObject jsonObject = new JSONObject(entity);
        PostRequest stringPostRequest = OkGo.post(UrlUtil.queryFreecoupon()).upJson(jsonObject).tag(this.getClass().getName());
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                QueryFreecouponBean bean = new Gson().fromJson(s, QueryFreecouponBean.class);
                // Result "1" with null data means no coupon is stored. With data present,
                // duration, amount and title fill time, money and type, and the numbers become
                // text (a duration of 30 becomes "30").
                if ("1".equals(bean.getResult())) {
                    if (bean.getData() == null) {
                        setNoServiceUi();
                    } else {
                        mServiceTime = bean.getData().getDuration() + "";
                        mServiceMoney = bean.getData().getAmount() + "";
                        mServiceType = bean.getData().getTitle();
                        mMonth = bean.getData().getMonth();
                        mUptimeDayweek = bean.getData().getUptimeDayweek();
                        mUptimeStart = bean.getData().getUptimeStart();
                        mUptimeEnd = bean.getData().getUptimeEnd();
                        setServiceUi();
                        isHave = true;
                    }
                }
            }
        });
    }

    //有可赠送服务UI
    private void setServiceUi() {
        // Shows the service panel with the current field values and selects the tab matching
        // mMonth.
        llMid.setVisibility(View.VISIBLE);
        tvGive.setText("更换赠送的咨询服务");
        tvPrice.setText(mServiceMoney);
        tvServiceTime.setText("服务时长：" + mServiceTime + "天");
        tvNotify.setText("患者在领券后" + mMonth + "个月内可使用");
        // "1", "2" and "3" select tabs 1–3. "-1" selects tab 4 and replaces the notice text set
        // just above. Any other value selects the custom tab, so a stored "6" shows "6个月" there.
        if ("1".equals(mMonth)) {
            setMonthSelect(1);
        } else if ("2".equals(mMonth)) {
            setMonthSelect(2);
        } else if ("3".equals(mMonth)) {
            setMonthSelect(3);
        } else if ("-1".equals(mMonth)) {
            setMonthSelect(4);
            tvNotify.setText("患者在领券后无限制内可使用");
        } else {
            setMonthSelect(5);
        }
    }

    //无可赠送服务UI
    private void setNoServiceUi() {
        // Empties the service fields so create's check rejects submission until a new service is
        // picked. mMonth and the tab selection are left as they are.
        mServiceTime = "";
        mServiceMoney = "";
        mServiceType = "";
        mUptimeDayweek = "";
        mUptimeEnd = "";
        mUptimeStart = "";
        llMid.setVisibility(View.GONE);
        tvGive.setText("选择赠送的咨询服务");
    }

    /**
     * Selects exactly one tab and deselects the other four. A position outside 1–5 changes
     * nothing.
     */
    private void setMonthSelect(int position) {
        switch (position) {
            case 1://1个月
                tvTab1.setSelected(true);
                tvTab2.setSelected(false);
                tvTab3.setSelected(false);
                tvTab4.setSelected(false);
                tvTab5.setSelected(false);
                break;
            case 2://2个月
                tvTab1.setSelected(false);
                tvTab2.setSelected(true);
                tvTab3.setSelected(false);
                tvTab4.setSelected(false);
                tvTab5.setSelected(false);
                break;
            case 3://3个月
                tvTab1.setSelected(false);
                tvTab2.setSelected(false);
                tvTab3.setSelected(true);
                tvTab4.setSelected(false);
                tvTab5.setSelected(false);
                break;
            case 4://无限制
                tvTab1.setSelected(false);
                tvTab2.setSelected(false);
                tvTab3.setSelected(false);
                tvTab4.setSelected(true);
                tvTab5.setSelected(false);
                break;
            case 5://自定义
                tvTab1.setSelected(false);
                tvTab2.setSelected(false);
                tvTab3.setSelected(false);
                tvTab4.setSelected(false);
                tvTab5.setSelected(true);
                // Shows the current mMonth on the custom tab, so callers must update mMonth before
                // choosing position 5.
                tvTab5.setText(mMonth + "个月");
                break;
        }
    }
}
