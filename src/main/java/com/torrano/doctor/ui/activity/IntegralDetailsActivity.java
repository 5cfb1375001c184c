/*
 * Shows the detail of one coin-flow cut-off record. initData sends a GET request with the doctor
 * id and the cut-off id passed in the Intent, and the success callback copies each non-empty field
 * of the response into its TextView. The callback also stores cutOffId and a compact date string
 * in fields, and the out button later hands these to NurseDayDeviceInfoActivity, so they stay
 * empty strings until a successful response fills them. Error results go either to the token
 * handler or to a toast, and network failures show a toast.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.NurseCoinFlowDetailBean;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class IntegralDetailsActivity extends BaseActivity {
    @Bind(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @Bind(R.id.tv_depart_name)
    TextView tvDepartName;
    @Bind(R.id.tv_model_name)
    TextView tvModelName;
    @Bind(R.id.tv_open_time)
    TextView tvOpenTime;
    @Bind(R.id.tv_ratio)
    TextView tvRatio;
    @Bind(R.id.tv_cut_off_time)
    TextView tvCutOffTime;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.tv_cut_off_ratio)
    TextView tvCutOffRatio;
    @Bind(R.id.tv_health_coin)
    TextView tvHealthCoin;
    @Bind(R.id.btn_out)
    Button btnOut;
    /**
     * Starts empty and is replaced only by a non-empty cutOffId from the response. This is the
     * value forwarded by the out button, not the Intent extra used for the request.
     */
    String cutOffId = "";
    /**
     * Holds the digits of the parsed cut-off date joined without separators or padding. It keeps
     * its last value if parsing fails.
     */
    String cutOffTime = "";

    @Override
    public void initView() {
        btnOut.setOnClickListener(this);
        setDefaultStyle("科室奖励");
    }

    @Override
    public void initData() {
        // The request is asynchronous, so the views keep their layout text until the callback
        // runs.
        getNurseCoinFlowDetail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_details;
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.btn_out:
                // Sends both fields as they are at click time, so a click made before the response
                // arrives, or after a failed response, sends empty strings.
                startActivity(new Intent(IntegralDetailsActivity.this, NurseDayDeviceInfoActivity.class).putExtra("cutOffId", cutOffId).putExtra("cutOffTime", cutOffTime));
                break;
        }

    }

    public void getNurseCoinFlowDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", Constant.id);
        // The cut-off id comes from the launching Intent; if the extra is absent, the map holds
        // null for it.
        params.put("cutOffId", getIntent().getStringExtra("cutOffId"));
        OkGo.get(UrlUtil.getNurseCoinFlowDetailUrl())
                .params(params)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Gson maps the whole body into the bean; a body that is not valid JSON
                        // throws here instead of reaching the result check.
                        NurseCoinFlowDetailBean nurseCoinFlowDetailBean = new Gson().fromJson(s, NurseCoinFlowDetailBean.class);
                        // A result of 1 marks success; any other value falls through to the error
                        // branch below.
                        if (nurseCoinFlowDetailBean.getResult() == 1) {
                            if (nurseCoinFlowDetailBean.getData() != null) {
                                // Each field is written only when it is non-empty, so a missing
                                // value leaves the view's existing text in place.
                                if (!TextUtils.isEmpty(nurseCoinFlowDetailBean.getData().getHospitalName())) {
                                    tvHospitalName.setText(nurseCoinFlowDetailBean.getData().getHospitalName());
                                }
                                if (!TextUtils.isEmpty(nurseCoinFlowDetailBean.getData().getDepartName())) {
                                    tvDepartName.setText(nurseCoinFlowDetailBean.getData().getDepartName());
                                }
                                if (!TextUtils.isEmpty(nurseCoinFlowDetailBean.getData().getModelName())) {
                                    tvModelName.setText(nurseCoinFlowDetailBean.getData().getModelName());
                                }
                                if (!TextUtils.isEmpty(nurseCoinFlowDetailBean.getData().getOpenTime())) {
                                    // The open time is shown with a minutes suffix appended.
                                    tvOpenTime.setText(nurseCoinFlowDetailBean.getData().getOpenTime() + "分钟");
                                }
                                if (!TextUtils.isEmpty(nurseCoinFlowDetailBean.getData().getRatio())) {
                                    tvRatio.setText(nurseCoinFlowDetailBean.getData().getRatio());
                                }
                                if (!TextUtils.isEmpty(nurseCoinFlowDetailBean.getData().getCutOffTime())) {
                                    // The pattern expects year, month and day with the Chinese
                                    // date markers, and M and d need no padding. Calendar.MONTH is
                                    // zero-based, so a March date gives 2 and the +1 yields 3. A
                                    // day of 5 then makes cutOffTime the four year digits followed
                                    // by "35".
                                    try {
                                        Calendar dt = Calendar.getInstance();
                                        String pattern1 = "yyyy年M月d";
                                        SimpleDateFormat sdf = new SimpleDateFormat(pattern1);
                                        Date s1 = sdf.parse(nurseCoinFlowDetailBean.getData().getCutOffTime());
                                        dt.setTime(s1);
                                        int year = dt.get(Calendar.YEAR);
                                        int month = dt.get(Calendar.MONTH) + 1;
                                        int day = dt.get(Calendar.DAY_OF_MONTH);
                                        cutOffTime = year + "" + month + "" + day;
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    tvCutOffTime.setText(nurseCoinFlowDetailBean.getData().getCutOffTime());
                                }
                                if (!TextUtils.isEmpty(nurseCoinFlowDetailBean.getData().getCreateTime())) {
                                    tvCreateTime.setText(nurseCoinFlowDetailBean.getData().getCreateTime());
                                }
                                if (!TextUtils.isEmpty(nurseCoinFlowDetailBean.getData().getCutOffRatio())) {
                                    tvCutOffRatio.setText(nurseCoinFlowDetailBean.getData().getCutOffRatio());
                                }
                                if (!TextUtils.isEmpty(nurseCoinFlowDetailBean.getData().getHealthCoin())) {
                                    tvHealthCoin.setText(nurseCoinFlowDetailBean.getData().getHealthCoin());
                                }
                                if (!TextUtils.isEmpty(nurseCoinFlowDetailBean.getData().getCutOffId())) {
                                    cutOffId = nurseCoinFlowDetailBean.getData().getCutOffId();
                                }
                            }
                        } else {
                            // A non-null jwtCode is passed to JwtCodeUtils with this activity;
                            // otherwise the server message is shown as a toast.
                            if (nurseCoinFlowDetailBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(IntegralDetailsActivity.this, nurseCoinFlowDetailBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(IntegralDetailsActivity.this, nurseCoinFlowDetailBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Calls the base handler first, then shows the fixed network-failure
                        // toast.
                        super.onError(call, response, e);
                        ToastUtils.showShort(IntegralDetailsActivity.this, "网络请求失败");
                    }
                });
    }
}
