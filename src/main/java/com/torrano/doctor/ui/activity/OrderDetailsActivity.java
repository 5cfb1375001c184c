/*
 * Shows the details of one service order for the current doctor. initData reads orderNo and
 * channel from the launching Intent. setServiceOrder sends them, with Constant.id as doctorId, to
 * the order detail endpoint through an OkGo GET. The JSON reply is parsed with Gson into
 * OederDetailsBean and copied field by field into the bound views. The callback also stores
 * userId, name and url. The chat button's handler reads url, so it forwards whatever photo address
 * the last successful response supplied.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.OederDetailsBean;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.GlideUtil;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetailsActivity extends BaseActivity {
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_service_name)
    TextView tvServiceName;
    @Bind(R.id.tv_pay_money)
    TextView tvPayMoney;
    @Bind(R.id.tv_service_remark)
    TextView tvServiceRemark;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_user_remark)
    TextView tvUserRemark;
    @Bind(R.id.tv_evaluate)
    TextView tvEvaluate;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.tv_finsh_time)
    TextView tvFinshTime;
    @Bind(R.id.btn_to_im)
    Button btnToIm;

    @Bind(R.id.rb_evaluate)
    RatingBar rbEvaluate;
    @Bind(R.id.rl_user)
    RelativeLayout rlUser;
    @Bind(R.id.iv_doctor_head)
    CircleImageView ivDoctorHead;
    @Bind(R.id.tv_service_money_num)
    TextView tvServiceMoneyNum;
    @Bind(R.id.tv_position)
    TextView tvPosition;

    /**
     * Filled from the response's userId when present; stays an empty string otherwise.
     */
    String userId = "";
    /**
     * Filled from the response's name when present; stays an empty string otherwise.
     */
    String name = "";

    /**
     * Photo address from the response, passed to the chat screen. It is an empty string until a
     * response with a photo arrives.
     */
    String url = "";

    public OrderDetailsActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    /**
     * The button must already be bound, because it is dereferenced here. The activity itself is
     * registered as its listener.
     */
    @Override
    public void initView() {
        btnToIm.setOnClickListener(this);
        setDefaultStyle("服务详情");
    }

    /**
     * A request is only sent when both extras exist. With either one missing, no request is made
     * and every view keeps its layout default.
     */
    @Override
    public void initData() {
        String orderNo = getIntent().getStringExtra("orderNo");
        String channel = getIntent().getStringExtra("channel");
        if (orderNo != null && channel != null) {
            setServiceOrder(orderNo, channel);
        }
    }

    /**
     * Reacts only to the chat button and ignores any other view id. orderNo is read again from the
     * launching Intent rather than from the response.
     */
    @Override
    public void noFastClick(View view) {
        int id = view.getId();
        if (id != R.id.btn_to_im) {
            return;
        }
        startActivity(new Intent(this, ChatRecordActivity.class)
                .putExtra("orderNo", getIntent().getStringExtra("orderNo")).putExtra("url", url));

    }

    /**
     * Builds the query from the order number, the channel and the doctor id held in Constant.id.
     * The request is tagged with this class's name for OkGo.
     */
    public void setServiceOrder(final String orderNo, final String channel) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("channel", channel);
        map.put("doctorId", Constant.id);
        OkGo.get(UrlUtil.getQueryServiceOrderDetailUrl()).params(map).tag(getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // A result of 1 means success, and the views are filled only if data is also
                // present. Otherwise a jwtCode goes to JwtCodeUtils, and failing that the server
                // message is shown as a toast.
                OederDetailsBean bean = new Gson().fromJson(s, OederDetailsBean.class);
                if (bean.getResult() == 1) {
                    if (bean.getData() != null) {
                        // Every field is checked for null on its own, so a missing value leaves
                        // that view's layout text in place rather than blanking it.
                        if (bean.getData().getDoctorName() != null) {
                            tvName.setText(bean.getData().getDoctorName());
                        }
                        if (bean.getData().getDoctorPosition() != null) {
                            tvPosition.setText(bean.getData().getDoctorPosition());
                        }
                        if (bean.getData().getDoctorIcon() != null) {
                            Glide.with(OrderDetailsActivity.this)
                                    .load(Util.obsAddMac(bean.getData().getDoctorIcon()))
                                    .apply(GlideUtil.getRequestOptions())
                                    .into(ivDoctorHead);
                        }

                        // The user icon goes into ivHead. If the response also has a photo, a
                        // second load into ivHead is started further down, and Glide's later
                        // request on the same view replaces this one.
                        if (bean.getData().getUserIcon() != null) {
                            Glide.with(OrderDetailsActivity.this)
                                    .load(Util.obsAddMac(bean.getData().getUserIcon()))
                                    .apply(GlideUtil.getRequestOptions())
                                    .into(ivHead);
                        }
                        if (bean.getData().getServiceName() != null) {
                            tvServiceName.setText(bean.getData().getServiceName());
                        }

                        // The divided amount is shown with a currency suffix, for example "80"
                        // becomes "80元".
                        if (bean.getData().getDivideMoney() != null) {
                            tvPayMoney.setText(bean.getData().getDivideMoney() + "元");
                        }
                        if (bean.getData().getServiceRemark() != null) {
                            tvServiceRemark.setText(bean.getData().getServiceRemark());
                        }
                        if (bean.getData().getServiceMoney() != null) {
                            tvServiceMoneyNum.setText(bean.getData().getServiceMoney());
                        }

                        //用户信息
                        if (bean.getData().getUserName() != null) {
                            // A missing user name hides the whole user block instead of leaving it
                            // empty.
                            tvUserName.setText(bean.getData().getUserName());
                        } else {
                            rlUser.setVisibility(View.GONE);
                        }
                        if (bean.getData().getUserAge() != null) {
                            // The age gets a suffix, for example "30" becomes "30岁".
                            tvAge.setText(bean.getData().getUserAge() + "岁");
                        }
                        if (bean.getData().getUserSex() != null) {
                            // Accepts either the code "1"/"2" or the written character. Any other
                            // value leaves the sex text unchanged.
                            if (bean.getData().getUserSex().equals("1") || bean.getData().getUserSex().equals("男")) {
                                tvSex.setText("男");
                            } else if (bean.getData().getUserSex().equals("2") || bean.getData().getUserSex().equals("女")) {
                                tvSex.setText("女");
                            }
                        }
                        if (bean.getData().getDescRemark() != null) {
                            tvUserRemark.setText(bean.getData().getDescRemark());
                        }
                        if (bean.getData().getEvaluate() != null) {
                            tvEvaluate.setText(bean.getData().getEvaluate());
                        }
                        // Both time labels are always set, so the prefix shows even when the value
                        // is null.
                        if (bean.getData().getServiceDate() != null) {
                            tvCreateTime.setText("订单时间：" + bean.getData().getServiceDate());
                        } else {
                            tvCreateTime.setText("订单时间：");
                        }
                        if (bean.getData().getFinishTime() != null) {
                            tvFinshTime.setText("咨询结束：" + bean.getData().getFinishTime());
                        } else {
                            tvFinshTime.setText("咨询结束：");
                        }
                        if (bean.getData().getUserId() != null) {
                            userId = bean.getData().getUserId();
                        }
                        //满意度评分
                        if (bean.getData().getSatisfaction() != null) {
                            // Satisfaction must be a whole-number string. For example "4" gives
                            // four stars, while a value such as "4.5" makes Integer.parseInt throw
                            // NumberFormatException. The bar only becomes visible when a score
                            // exists.
                            rbEvaluate.setRating(Integer.parseInt(bean.getData().getSatisfaction()));
                            rbEvaluate.setVisibility(View.VISIBLE);
                        }

                        if (bean.getData().getName() != null) {
                            name = bean.getData().getName();
                        }
                        if (bean.getData().getPhoto() != null) {
                            // Kept so that noFastClick can pass the same photo address to
                            // ChatRecordActivity.
                            url = bean.getData().getPhoto();
                            Glide.with(OrderDetailsActivity.this)
                                    .load(Util.obsAddMac(bean.getData().getPhoto()))
                                    .apply(GlideUtil.getRequestOptions())
                                    .into(ivHead);
                        }
                    }
                } else if (bean.getJwtCode() != null) {
                    JwtCodeUtils.JwtCodeUtils(OrderDetailsActivity.this, bean.getJwtCode());
                } else {
                    ToastUtils.showShort(OrderDetailsActivity.this, bean.getMsg());
                }
            }

            // Lets the base callback run its own error handling first, then tells the user that
            // the request failed.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(OrderDetailsActivity.this, "网络请求失败");
            }
        });
    }

}
