/*
 * Shows a doctor's practice information: hospital, department, name, title and certification
 * status. initView labels the certification row from the status code held in Constant, and
 * initData then requests the doctor record for Constant.id and fills the text views from the
 * reply. Both rows register the activity itself as click listener, and taps are handled in
 * noFastClick. Tapping the certification row opens DoctorAuthenticationActivity for a result, and
 * coming back from it resets the status label.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.ByIdBean;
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

import org.json.JSONObject;

public class DoctorSettingActivity extends BaseActivity {
    @Bind(R.id.rl_authentication)
    RelativeLayout rlAuthentication;
    @Bind(R.id.rl_contract)
    RelativeLayout rlContract;
    @Bind(R.id.tv_authentication)
    TextView tvAuthentication;
    @Bind(R.id.tv_hospital)
    TextView tvHospital;
    @Bind(R.id.tv_depart)
    TextView tvDepart;
    @Bind(R.id.tv_title1)
    TextView tvTitle1;
    @Bind(R.id.tv_name)
    TextView tvName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        setDefaultStyle("执业信息");

        rlContract.setOnClickListener(this);
        rlAuthentication.setOnClickListener(this);

        // Status codes map to labels: "0" is certified, "1" is certification failed (the only
        // selected, highlighted state) and "2" is not certified. A null or any other value leaves
        // the layout's default text.
        if (Constant.queryDoctorState != null) {
            switch (Constant.queryDoctorState) {
                case "0":
                    tvAuthentication.setSelected(false);
                    tvAuthentication.setText("已认证");
                    break;
                case "1":
                    tvAuthentication.setSelected(true);
                    tvAuthentication.setText("认证失败");
                    break;
                case "2":
                    tvAuthentication.setSelected(false);
                    tvAuthentication.setText("未认证");
                    break;
            }
        }
    }

    @Override
    public void initData() {
        getMine();
    }

    /**
     * Posts the JSON body {"id": Constant.id} to the query-by-id endpoint. On result 1 it copies
     * each non-empty info field into its view, so blank fields keep whatever text the layout or an
     * earlier reply put there.
     */
    public void getMine() {
        Map<String, String> map = new HashMap<>();
        map.put("id", Constant.id);
        JSONObject mIndexBean = new JSONObject(map);
        OkGo.<String>post(UrlUtil.getQueryByIdUrl())
                .upJson(mIndexBean)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        ByIdBean byIdBean = new Gson().fromJson(data, ByIdBean.class);
                        // Any result other than 1 is an error: a JWT code in the reply is handed
                        // to JwtCodeUtils, otherwise the server message is shown as a toast.
                        if (byIdBean.getResult() == 1) {
                            // A successful reply without data or info changes nothing on screen.
                            if (byIdBean.getData() != null
                                    && byIdBean.getData().getInfo() != null) {

                                if (!TextUtils.isEmpty(byIdBean.getData().getInfo().getHosptialNm())) {
                                    tvHospital.setText(byIdBean.getData().getInfo().getHosptialNm());
                                }
                                if (!TextUtils.isEmpty(byIdBean.getData().getInfo().getSecondDepartNm())) {
                                    tvDepart.setText(byIdBean.getData().getInfo().getSecondDepartNm());
                                }

                                if (!TextUtils.isEmpty(byIdBean.getData().getInfo().getName())) {
                                    tvName.setText(byIdBean.getData().getInfo().getName());
                                }

                                if (!TextUtils.isEmpty(byIdBean.getData().getInfo().getPosition())) {
                                    tvTitle1.setText(byIdBean.getData().getInfo().getPosition());
                                }
                            }
                        } else {
                            if (byIdBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(DoctorSettingActivity.this, byIdBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(DoctorSettingActivity.this, byIdBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or HTTP failures only show a toast, and the fields keep their
                        // current text.
                        ToastUtils.showShort(DoctorSettingActivity.this, "网络请求失败");
                    }
                });
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.rl_authentication:
                // Request code 1001 ties this launch to the check in onActivityResult.
                startActivityForResult(new Intent(this, DoctorAuthenticationActivity.class), 1001);
                break;
        }
    }

    //重写onActivityResult方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the certification screen, whatever its result code, relabels the status
        // as not certified and unselected; the server state is not queried again here.
        if (requestCode == 1001) {
            tvAuthentication.setSelected(false);
            tvAuthentication.setText("未认证");
        }
    }
}
