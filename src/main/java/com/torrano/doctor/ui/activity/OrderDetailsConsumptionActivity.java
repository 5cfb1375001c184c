/*
 * Shows the consumption reward tied to one order. It calls the same order detail endpoint with the
 * same orderNo, channel and doctorId parameters as the order details screen. On success it writes
 * the user name, service money, date and the two reward amounts into their TextViews. It also
 * splits the activity remark into three reward lines. The screen has no click handling.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.OederDetailsBean;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetailsConsumptionActivity extends BaseActivity {
    @Bind(R.id.tv_reward)
    TextView tvReward;
    @Bind(R.id.tv_reward_one)
    TextView tvRewardOne;
    @Bind(R.id.tv_reward_tow)
    TextView tvRewardTow;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_service_money)
    TextView tvServiceMoney;
    @Bind(R.id.tv_service_date)
    TextView tvServiceDate;
    @Bind(R.id.tv_reward_ratio_money)
    TextView tvRewardRatioMoney;
    @Bind(R.id.tv_reward_money)
    TextView tvRewardMoney;

    /**
     * Only sets the title; no view on this screen gets a click listener.
     */
    @Override
    public void initView() {

        setDefaultStyle("消费奖励");
    }

    /**
     * Both extras are required. Without either one, no request is sent and the views keep their
     * layout text.
     */
    @Override
    public void initData() {
        String orderNo = getIntent().getStringExtra("orderNo");
        String channel = getIntent().getStringExtra("channel");
        if (orderNo != null && channel != null) {
            setServiceOrder(orderNo, channel);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details_consumption;
    }

    /**
     * Left empty because no view here registers the activity as a listener.
     */
    @Override
    public void noFastClick(View view) {

    }

    /**
     * The request is tagged with this class's name. The response is parsed into the same
     * OederDetailsBean that the order details screen uses.
     */
    public void setServiceOrder(final String orderNo, final String channel) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("channel", channel);
        map.put("doctorId", Constant.id);
        OkGo.get(UrlUtil.getQueryServiceOrderDetailUrl()).params(map).tag(getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                OederDetailsBean bean = new Gson().fromJson(s, OederDetailsBean.class);
                // Success needs a result of 1 and non-null data. Otherwise a jwtCode is handed to
                // JwtCodeUtils, and failing that the server message is toasted.
                if (bean.getResult() == 1) {
                    if (bean.getData() != null) {
                        if (bean.getData().getUserName() != null) {
                            tvUserName.setText(bean.getData().getUserName());
                        }
                        if (bean.getData().getServiceMoney() != null) {
                            tvServiceMoney.setText(bean.getData().getServiceMoney());
                        }
                        if (bean.getData().getServiceDate() != null) {
                            tvServiceDate.setText(bean.getData().getServiceDate());
                        }
                        if (bean.getData().getRewardRatioMoney() != null) {
                            tvRewardRatioMoney.setText(bean.getData().getRewardRatioMoney());
                        }
                        if (bean.getData().getRewardMoney() != null) {
                            tvRewardMoney.setText(bean.getData().getRewardMoney());
                        }
                        if (bean.getData().getActivityRemark() != null) {
                            // The remark must hold at least three parts separated by ';'. For
                            // example "a;b;c" fills all three lines. "a;b;" splits to only two
                            // parts, because String.split drops trailing empty strings, so nothing
                            // is shown. Any parts after the third are ignored.
                            String[] remark = bean.getData().getActivityRemark().split(";");
                            if (remark.length >= 3) {
                                tvReward.setText(remark[0]);
                                tvRewardOne.setText(remark[1]);
                                tvRewardTow.setText(remark[2]);
                            }
                        }
                    }
                } else if (bean.getJwtCode() != null) {
                    JwtCodeUtils.JwtCodeUtils(OrderDetailsConsumptionActivity.this, bean.getJwtCode());
                } else {
                    ToastUtils.showShort(OrderDetailsConsumptionActivity.this, bean.getMsg());
                }
            }

            // Runs the base callback's handling, then shows a toast saying the request failed.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(OrderDetailsConsumptionActivity.this, "网络请求失败");
            }
        });
    }
}
