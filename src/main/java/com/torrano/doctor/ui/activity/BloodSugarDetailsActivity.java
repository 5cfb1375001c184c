/*
 * Shows one blood sugar record fetched from the server and lets the user open the setting screen
 * for the note it belongs to. Each onResume posts the record id from the intent extra "id" as
 * JSON. The success callback fills the bound views and stores noteId, which the rl_set click later
 * needs. noteId stays null until a reply with a blood entry arrives, so a tap before that only
 * shows a toast.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BloodSugarDetailsBean;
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

public class BloodSugarDetailsActivity extends BaseActivity {
    @Bind(R.id.tv_record_sugar_day)
    TextView tvRecordSugarDay;
    @Bind(R.id.tv_record_sugar_hour)
    TextView tvRecordSugarHour;
    @Bind(R.id.tv_record_sugar_point)
    TextView tvRecordSugarPoint;
    @Bind(R.id.tv_sugar_target)
    TextView tvSugarTarget;
    @Bind(R.id.tv_sugar_value)
    TextView tvSugarValue;
    @Bind(R.id.tv_sugar_level)
    TextView tvSugarLevel;
    @Bind(R.id.rl_sugar_level)
    RelativeLayout rlSugarLevel;
    @Bind(R.id.iv_sugar_level)
    ImageView ivSugarLevel;
    @Bind(R.id.rl_set)
    RelativeLayout rlSet;
    /**
     * Set from the reply's blood entry; while it is empty or null, the setting screen cannot be
     * opened.
     */
    String noteId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setDefaultStyle("血糖反馈");
        rlSet.setOnClickListener(this);
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.rl_set:
                // Stops the setting screen from opening before a reply has supplied a note id, or
                // when the reply had none.
                if (!TextUtils.isEmpty(noteId)) {
                    startActivity(new Intent(BloodSugarDetailsActivity.this, BloodSugarSettingActivity.class).putExtra("noteId", noteId));
                } else ToastUtils.showShort(BloodSugarDetailsActivity.this, "数据异常无法查看");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData reloads the record each time the screen comes back
        // to the front, so the shown values are refreshed after the setting screen closes.
        getCustomBlood();
    }

    //获取自定义血糖记录
    public void getCustomBlood() {
        String url = UrlUtil.getCustomBloodUrl();
        Map<String, String> map = new HashMap<>();
        map.put("id",getIntent().getStringExtra("id"));
        JSONObject jsonObject = new JSONObject(map);
        OkGo.post(url)
                .tag(this.getClass().getName())//设置tag
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BloodSugarDetailsBean bloodSugarDetailsBean = new Gson().fromJson(s, BloodSugarDetailsBean.class);
                        // A result of 1 marks success; any other value is handled as an error
                        // reply in the else branch.
                        if (bloodSugarDetailsBean.getResult() == 1) {
                            if (bloodSugarDetailsBean.getData() != null) {
                                if (bloodSugarDetailsBean.getData().getBlood() != null) {
                                    // Each text is set only when the reply has a non-empty value,
                                    // so a missing field keeps whatever the view showed before,
                                    // such as the layout default or an earlier load.
                                    if (!TextUtils.isEmpty(bloodSugarDetailsBean.getData().getBlood().getCreateTime()))
                                        tvRecordSugarDay.setText(bloodSugarDetailsBean.getData().getBlood().getCreateTime());
                                    if (!TextUtils.isEmpty(bloodSugarDetailsBean.getData().getBlood().getAutoTime()))
                                        tvRecordSugarHour.setText(bloodSugarDetailsBean.getData().getBlood().getAutoTime());
                                    // Stored without a check, so a reply whose blood entry has no
                                    // note id clears the id from an earlier load and blocks the
                                    // setting click.
                                    noteId = bloodSugarDetailsBean.getData().getBlood().getNoteId();
                                    if (!TextUtils.isEmpty(bloodSugarDetailsBean.getData().getBlood().getValueTwo()))
                                        tvSugarValue.setText(bloodSugarDetailsBean.getData().getBlood().getValueTwo() + "  mmol/L");
                                }
                                if (!TextUtils.isEmpty(bloodSugarDetailsBean.getData().getTimePoint()))
                                    tvRecordSugarPoint.setText(bloodSugarDetailsBean.getData().getTimePoint());
                                if (!TextUtils.isEmpty(bloodSugarDetailsBean.getData().getTarget()))
                                    tvSugarTarget.setText(bloodSugarDetailsBean.getData().getTarget());
                                // Three type strings are matched. normal hides the arrow icon,
                                // while height and low show it with an up or down arrow and a
                                // matching background. Any other string leaves the level views
                                // unchanged.
                                if (!TextUtils.isEmpty(bloodSugarDetailsBean.getData().getBloodType())) {
                                    if (bloodSugarDetailsBean.getData().getBloodType().equals("normal")) {
                                        tvSugarLevel.setText("血糖正常");
                                        rlSugarLevel.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.mipmap.ic_blood_sugar_normal));
                                        ivSugarLevel.setVisibility(View.GONE);
                                    } else if (bloodSugarDetailsBean.getData().getBloodType().equals("height")) {
                                        ivSugarLevel.setVisibility(View.VISIBLE);
                                        rlSugarLevel.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.mipmap.ic_blood_sugar_high));
                                        tvSugarLevel.setText("血糖偏高");
                                        ivSugarLevel.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.mipmap.ic_blood_sugar_up));
                                    } else if (bloodSugarDetailsBean.getData().getBloodType().equals("low")) {
                                        ivSugarLevel.setVisibility(View.VISIBLE);
                                        rlSugarLevel.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.mipmap.ic_blood_sugar_low));
                                        tvSugarLevel.setText("血糖偏低");
                                        ivSugarLevel.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.mipmap.ic_blood_sugar_down));
                                    }
                                }
                            }
                        } else {
                            // An error reply with a non-null jwt code goes to JwtCodeUtils;
                            // otherwise the server's msg is shown as a toast.
                            if (bloodSugarDetailsBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(BloodSugarDetailsActivity.this, bloodSugarDetailsBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(BloodSugarDetailsActivity.this, bloodSugarDetailsBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback runs first, then a fixed network-failure toast is
                        // shown, and the views keep their previous contents.
                        super.onError(call, response, e);
                        ToastUtils.showShort(BloodSugarDetailsActivity.this, "网络请求失败");

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blood_sugar_details;
    }
}
