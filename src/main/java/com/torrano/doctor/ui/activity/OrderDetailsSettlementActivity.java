/*
 * Shows the settlement details of one service order. The screen uses the same request as the
 * reward screen: a GET to UrlUtil.getQueryServiceOrderDetailUrl with orderNo and channel from the
 * Intent and Constant.id as doctorId. It reads different fields of the same OederDetailsBean.
 * Amounts are shown with a "元" suffix, text fields are copied as they are, and cutOffRemark is
 * split into two lines. initData sends the request only when both extras are present.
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

public class OrderDetailsSettlementActivity extends BaseActivity {
    @Bind(R.id.tv_reward)
    TextView tvReward;
    @Bind(R.id.tv_reward_one)
    TextView tvRewardOne;
    @Bind(R.id.tv_cut_off_fime)
    TextView tvCutOffFime;
    @Bind(R.id.tv_serial_number)
    TextView tvSerialNumber;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.tv_bank_card)
    TextView tvBankCard;
    @Bind(R.id.tv_real_name)
    TextView tvRealName;
    @Bind(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @Bind(R.id.tv_personal_income)
    TextView tvPersonalIncome;
    @Bind(R.id.tv_real_amount)
    TextView tvRealAmount;

    @Override
    public void noFastClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details_settlement;
    }

    @Override
    public void initView() {
        setDefaultStyle("月结算单");
    }

    @Override
    public void initData() {
        String orderNo=getIntent().getStringExtra("orderNo");
        String channel=getIntent().getStringExtra("channel");
        // With either extra absent, setServiceOrder is never called and the layout's default text
        // stays.
        if (orderNo!=null&&channel!=null){
            setServiceOrder(orderNo,channel);
        }
    }
    public void setServiceOrder(String orderNo,String channel){
        Map<String,String> map=new HashMap<>();
        map.put("orderNo",orderNo);
        map.put("channel",channel);
        // Constant.id is read at call time, not taken from the Intent like the other two params.
        map.put("doctorId", Constant.id);
        // Tagged with the class name so OkGo can cancel or look up this request by tag.
        OkGo.<String>get(UrlUtil.getQueryServiceOrderDetailUrl()).params(map).tag(this.getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                OederDetailsBean bean=new Gson().fromJson(s, OederDetailsBean.class);
                // Only result 1 updates the screen. Other values go to the jwt or toast branch
                // below.
                if (bean.getResult()==1){
                    if (bean.getData()!=null){
                        if (bean.getData().getPersonalIncome()!=null){
                            // The null check is on the raw value, so a missing amount shows
                            // nothing rather than "元" alone. For example, "120.5" is shown as
                            // "120.5元", and "null" never appears.
                            tvPersonalIncome.setText(bean.getData().getPersonalIncome()+"元");
                        }
                        if (bean.getData().getTotalAmount()!=null){
                            tvTotalAmount.setText(bean.getData().getTotalAmount()+"元");
                        }
                        if (bean.getData().getRealAmount()!=null){
                            tvRealAmount.setText(bean.getData().getRealAmount()+"元");
                        }
                        if (bean.getData().getCutOffTime()!=null){
                            // The cut-off time goes into tvCutOffFime unchanged, with no suffix.
                            tvCutOffFime.setText(bean.getData().getCutOffTime());
                        }
                        if (bean.getData().getSerialNumber()!=null){
                            tvSerialNumber.setText(bean.getData().getSerialNumber());
                        }
                        if (bean.getData().getBankName()!=null){
                            tvBankName.setText(bean.getData().getBankName());
                        }
                        if (bean.getData().getBankCard()!=null){
                            tvBankCard.setText(bean.getData().getBankCard());
                        }
                        if (bean.getData().getRealName()!=null){
                            tvRealName.setText(bean.getData().getRealName());
                        }
                        if (bean.getData().getCutOffRemark()!=null){
                            String resultID = bean.getData().getCutOffRemark();
                            // cutOffRemark needs at least two ';'-separated parts, which fill
                            // tvReward and tvRewardOne. For example, "x;y;z" shows x and y and
                            // ignores z. A value with no ';' gives length 1 and sets neither view.
                            // Trailing empty parts are dropped by split, so "x;" also sets
                            // neither.
                            String[] split = resultID.split(";");
                            if (split.length>=2){
                                tvReward.setText(split[0]);
                                tvRewardOne.setText(split[1]);
                            }

                        }
                    }


                }else {
                    // A jwt code is handled by JwtCodeUtils. Without one, the server's msg is
                    // toasted.
                    if (bean.getJwtCode()!=null){
                        JwtCodeUtils.JwtCodeUtils(OrderDetailsSettlementActivity.this,bean.getJwtCode());
                    }else {
                        ToastUtils.showShort(OrderDetailsSettlementActivity.this,bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Transport failure shows a fixed short toast and leaves every view as it was.
                super.onError(call, response, e);
                ToastUtils.showShort(OrderDetailsSettlementActivity.this,"网络请求失败");

            }
        });

    }
}
