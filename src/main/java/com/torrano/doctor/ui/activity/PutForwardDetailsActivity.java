/*
 * Shows one withdrawal record. initData reads the "orderNo" intent extra, and setServiceOrder
 * posts it as {"id": orderNo} to the query-detail URL. Gson parses the reply into
 * PutForwardDetailsBean. When the result is 1, each non-null data field fills one bound TextView.
 * Amounts get a 元 suffix, and the state and channel codes are turned into labels. Any other result
 * goes to JwtCodeUtils when a jwt code is present; otherwise the server message is shown as a
 * toast. A failed request shows a fixed toast.
 */
package com.torrano.doctor.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.PutForwardDetailsBean;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Function: 提现详情
 */
public class PutForwardDetailsActivity extends BaseActivity {

    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_state)
    TextView tvState;

    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.tv_service_charge)
    TextView tvServiceCharge;
    @Bind(R.id.tv_actual)
    TextView tvActual;

    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_channel)
    TextView tvChannel;
    @Bind(R.id.tv_user)
    TextView tvUser;
    @Bind(R.id.tv_factName)
    TextView tvFactName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_put_forward_details;
    }

    @Override
    public void initData() {

        // If the extra is null or empty, no request is made and every TextView keeps whatever its
        // layout defines.
        String orderNo = getIntent().getStringExtra("orderNo");
        if (orderNo == null || orderNo.equals("")) {

        } else {
            setServiceOrder(orderNo);
        }
    }

    @Override
    public void initView() {
        // Sets the screen title, 提现详情 (withdrawal details).
        setDefaultStyle("提现详情");
    }


    /**
     * No view on this screen is handled here, so clicks routed to this method do nothing.
     */
    @Override
    public void noFastClick(View view) {

    }


    /**
     * 提现记录订单详情
     *
     * @param orderNo
     */
    public void setServiceOrder(String orderNo) {
        HashMap hashMap = new HashMap();
        hashMap.put("id", orderNo);
        JSONObject jsonObject = new JSONObject(hashMap);
        // The request carries the activity's class name as its OkGo tag, which groups it with this
        // screen's other requests.
        OkGo.<String>post(UrlUtil.getQueryDetailUrl()).upJson(jsonObject).tag(getClass().getName()).execute(new StringCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String s, Call call, Response response) {

                PutForwardDetailsBean bean = new Gson().fromJson(s, PutForwardDetailsBean.class);
                if (bean.getResult() == 1) {

                    // The same money value fills two views. For example, "100" shows "100元" in
                    // both tvMoney and tvAmount.
                    String balance = bean.getData().getMoney();
                    if (balance != null) {
                        tvMoney.setText(balance + "元");
                        tvAmount.setText(balance + "元");
                    }


                    if (bean.getData().getState() != null) {
                        // "0" shows in progress and "1" shows completed. Any other non-null code
                        // falls through to the failed label, including codes this screen does not
                        // know.
                        if (bean.getData().getState().equals("0")) {
                            tvState.setText("提现中");
                        } else if (bean.getData().getState().equals("1")) {
                            tvState.setText("提现完成");
                        } else {
                            tvState.setText("提现失败");
                        }
                    }
                    if (bean.getData().getFee() != null) {
                        // The fee and the amount actually paid out are shown exactly as the server
                        // sends them, each with 元 appended. No arithmetic is done here.
                        tvServiceCharge.setText(bean.getData().getFee() + "元");
                    }
                    if (bean.getData().getFactMoney() != null) {
                        tvActual.setText(bean.getData().getFactMoney() + "元");
                    }

                    if (bean.getData().getCreateTime() != null) {
                        tvTime.setText(bean.getData().getCreateTime());
                    }
                    if (bean.getData().getId() != null) {
                        tvNumber.setText(bean.getData().getId());
                    }
                    if (bean.getData().getChannel() != null) {
                        // "alipay" and "wechat" map to their own labels. Every other non-null
                        // channel is shown as 银行卡 (bank card).
                        if (bean.getData().getChannel().equals("alipay")) {
                            tvChannel.setText("支付宝");
                        } else if (bean.getData().getChannel().equals("wechat")) {
                            tvChannel.setText("微信");
                        } else {
                            tvChannel.setText("银行卡");
                        }
                    }
                    if (bean.getData().getAccount() != null) {
                        tvUser.setText(bean.getData().getAccount());

                    }
                    if (bean.getData().getFactName() != null) {
                        tvFactName.setText(bean.getData().getFactName());
                    }

                } else {
                    // When result is not 1, a jwt code takes priority over the message, so the
                    // server's msg text is shown only when no jwt code came back.
                    if (bean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(PutForwardDetailsActivity.this, bean.getJwtCode());
                    } else {
                        ToastUtils.showShort(PutForwardDetailsActivity.this, bean.getMsg());
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The parent handler runs first, and then the user sees a fixed network-failure
                // toast.
                ToastUtils.showShort(PutForwardDetailsActivity.this, "网络请求失败");
            }
        });
    }


}
