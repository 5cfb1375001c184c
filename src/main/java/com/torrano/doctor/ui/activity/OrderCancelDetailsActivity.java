/*
 * Shows one cancelled order's details, looked up by the "orderNo" extra that the cancelled-order
 * list passes in. initData posts that number as JSON to the order-detail endpoint, but only when
 * the extra is present and non-empty. A successful reply is parsed into OrderCancelDetailsBean and
 * copied into the bound views field by field. Absent optional values either leave a view at its
 * layout default or hide the user row. Failed replies are shown as a toast or passed to
 * JwtCodeUtils when they carry a jwt code.
 */
package com.torrano.doctor.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.OrderCancelDetailsBean;
import com.torrano.doctor.utils.GlideUtil;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class OrderCancelDetailsActivity extends BaseActivity {
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_service_name)
    TextView tvServiceName;
    @Bind(R.id.tv_pay_money)
    TextView tvPayMoney;
    @Bind(R.id.tv_service_remark)
    TextView tvServiceRemark;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_user_remark)
    TextView tvUserRemark;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.tv_cancel_remark)
    TextView tvCancelRemark;
    @Bind(R.id.rl_user)
    RelativeLayout rlUser;

    @Override
    public void initView() {
        setDefaultStyle("取消订单详情");
    }

    @Override
    public void initData() {
        String orderNo = getIntent().getStringExtra("orderNo");
        // With a null or empty extra, no request is sent and the views keep their layout defaults.
        if(orderNo != null && !orderNo.equals("")){
            getServiceOrder(orderNo);
        }
    }

    /**
     * Loads the details of the cancelled order and fills the views.
     */
    private void getServiceOrder(String orderNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        JSONObject jsonObject = new JSONObject(map);

        PostRequest request = OkGo.post(UrlUtil.getQueryFinishOrderDetaillUrl())
                .upJson(jsonObject)
                .tag(getClass().getName());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                OrderCancelDetailsBean bean = gson.fromJson(s, OrderCancelDetailsBean.class);
                // A result of 1 means success. Other values go to the jwt or toast branch.
                if (bean.getResult() == 1) {
                    tvName.setText(bean.getData().getName());
                    tvServiceName.setText(bean.getData().getServiceName());
                    tvPayMoney.setText(bean.getData().getPayMoney());
                    tvServiceRemark.setText(bean.getData().getServiceRemark());
                    // A null user name hides the whole rl_user row instead of showing an empty
                    // label.
                    if(bean.getData().getUserNm() != null){
                        tvUserName.setText(bean.getData().getUserNm());
                    }else{
                        rlUser.setVisibility(View.GONE);
                    }
                    String age = bean.getData().getAge();
                    // For example, "35" is shown as "35岁". A null or empty age leaves tvAge
                    // unchanged.
                    if (age != null && !age.equals("")) {
                        tvAge.setText(age + "岁");
                    }
                    if (bean.getData().getSex() != null) {
                        // Sex may arrive either as a code or as the character itself. "1" or 男
                        // show 男, and "2" or 女 show 女. Any other value leaves tvSex unchanged.
                        if (bean.getData().getSex().equals("1") || bean.getData().getSex().equals("男")) {
                            tvSex.setText("男");
                        } else if (bean.getData().getSex().equals("2") || bean.getData().getSex().equals("女")) {
                            tvSex.setText("女");
                        }
                    }
                    if(bean.getData().getUserRemark() != null){
                        tvUserRemark.setText(bean.getData().getUserRemark());
                    }

                    // The label prefix is always written, so a null time shows only the label.
                    if(bean.getData().getCreateTime() != null){
                        tvCreateTime.setText("订单时间：" + bean.getData().getCreateTime());
                    }else{
                        tvCreateTime.setText("订单时间：" );
                    }
                    if(bean.getData().getCancelRemark() != null){
                        tvCancelRemark.setText(bean.getData().getCancelRemark());
                    }

                    if(bean.getData().getIcon() != null){
                        // The icon path goes through Util.obsAddMac before loading, and GlideUtil
                        // supplies the shared request options.
                        Glide.with(OrderCancelDetailsActivity.this).load(Util.obsAddMac(bean.getData().getIcon())).apply(GlideUtil.getRequestOptions()).into(ivHead);
                    }

                } else {
                    // A reply with a jwt code goes to JwtCodeUtils. Otherwise the server's message
                    // is shown.
                    if (bean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(OrderCancelDetailsActivity.this, bean.getJwtCode());
                    } else {
                        ToastUtils.showShort(OrderCancelDetailsActivity.this, bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network failures only show a toast. The views keep whatever they already show.
                ToastUtils.showShort(OrderCancelDetailsActivity.this, "网络请求失败");

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_cancel_details;
    }

    @Override
    public void noFastClick(View view) {

    }
}
