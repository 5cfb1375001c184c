/*
 * Shows the reward details of one service order. initData reads orderNo and channel from the
 * launching Intent, and only when both are present does setServiceOrder send a GET with them plus
 * Constant.id to the order-detail URL. The JSON reply is parsed into OederDetailsBean, and each
 * non-null field is copied into its bound TextView, while activityRemark is split into three
 * lines. A result other than 1 goes to JwtCodeUtils when it carries a jwt code, and otherwise its
 * msg is toasted.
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

public class OrderDetailsRewardActivity extends BaseActivity {
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_service_money)
    TextView tvServiceMoney;
    @Bind(R.id.tv_service_type)
    TextView tvServiceType;
    @Bind(R.id.tv_reward_ratio_money)
    TextView tvRewardRatioMoney;
    @Bind(R.id.tv_reward_money)
    TextView tvRewardMoney;
    @Bind(R.id.tv_reward)
    TextView tvReward;
    @Bind(R.id.tv_reward_one)
    TextView tvRewardOne;
    @Bind(R.id.tv_reward_tow)
    TextView tvRewardTow;
    @Bind(R.id.tv_service_date)
    TextView tvServiceDate;

    @Override
    public void noFastClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details_reward;
    }

    @Override
    public void initView() {
        setDefaultStyle("新用户奖励");
    }

    @Override
    public void initData() {
        String orderNo=getIntent().getStringExtra("orderNo");
        String channel=getIntent().getStringExtra("channel");
        // If either extra is missing, no request is sent, and every TextView keeps the text the
        // layout gives it.
        if (orderNo!=null&&channel!=null){
            setServiceOrder(orderNo,channel);
        }
    }
    public void setServiceOrder(String orderNo,String channel){
        Map<String,String> map=new HashMap<>();
        map.put("orderNo",orderNo);
        map.put("channel",channel);
        // doctorId is not taken from the Intent. It is read from the static Constant.id at the
        // moment of the call.
        map.put("doctorId", Constant.id);
        // The request is tagged with this class's name, so OkGo can find it or cancel it by that
        // tag.
        OkGo.<String>get(UrlUtil.getQueryServiceOrderDetailUrl()).params(map).tag(this.getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                OederDetailsBean bean=new Gson().fromJson(s, OederDetailsBean.class);
                // Only a result of 1 counts as success. Any other value takes the else branch, and
                // in that branch nothing on screen is changed.
                if (bean.getResult()==1){
                    if (bean.getData()!=null){
                        // Each view is set only when its value is non-null, so a field missing
                        // from the reply leaves that TextView as it was.
                        if (bean.getData().getUserName()!=null){
                            tvUserName.setText(bean.getData().getUserName());
                        }
                        if (bean.getData().getServiceMoney()!=null){
                            tvServiceMoney.setText(bean.getData().getServiceMoney());
                        }
                        if (bean.getData().getServiceType()!=null){
                            tvServiceType.setText(bean.getData().getServiceType());
                        }
                        if (bean.getData().getRewardRatioMoney()!=null){
                            tvRewardRatioMoney.setText(bean.getData().getRewardRatioMoney());
                        }
                        if (bean.getData().getRewardMoney()!=null){
                            tvRewardMoney.setText(bean.getData().getRewardMoney());
                        }
                        if (bean.getData().getActivityRemark()!=null){
                            String resultID = bean.getData().getActivityRemark();
                            // activityRemark must hold three ';'-separated parts, which go to
                            // tvReward, tvRewardOne and tvRewardTow in that order. For example,
                            // "a;b;c" fills all three, and in "a;b;c;d" the "d" is ignored. "a;b"
                            // sets none of them. String.split also drops trailing empty strings,
                            // so "a;b;" gives length 2 and sets none.
                            String[] split = resultID.split(";");
                            if (split.length>=3){
                                tvReward.setText(split[0]);
                                tvRewardOne.setText(split[1]);
                                tvRewardTow.setText(split[2]);
                            }

                        }
                        if (bean.getData().getServiceDate()!=null){
                            tvServiceDate.setText(bean.getData().getServiceDate());
                        }
                    }


                }else {
                    // When a jwt code is present it goes to JwtCodeUtils with this activity as
                    // context. Only without a jwt code is the server's msg shown as a short toast.
                    if (bean.getJwtCode()!=null){
                        JwtCodeUtils.JwtCodeUtils(OrderDetailsRewardActivity.this,bean.getJwtCode());
                    }else {
                        ToastUtils.showShort(OrderDetailsRewardActivity.this,bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Runs when the request itself fails, not when it returns a non-1 result. It shows
                // a fixed short toast and leaves all views untouched.
                super.onError(call, response, e);
                ToastUtils.showShort(OrderDetailsRewardActivity.this,"网络请求失败");

            }
        });

    }
}
