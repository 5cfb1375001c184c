/*
 * Shows the three blood sugar limits for a record and opens the edit screen for one of them. Each
 * onResume posts the intent's noteId to fetch val1, val2, val3 and a noteId, so returning from
 * BloodSugarSetActivity reloads the values just edited. The three rows go through noFastClick,
 * which launches BloodSugarSetActivity with the row's displayed text, its type ("val1", "val2" or
 * "val3") and the noteId stored from the fetch. Until a fetch has stored a non-empty noteId, every
 * row refuses to open and shows a toast.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BloodSugarSettingBean;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class BloodSugarSettingActivity extends BaseActivity {


    @Bind(R.id.rl_no_food_sugar)
    RelativeLayout rlNoFoodSugar;
    @Bind(R.id.rl_eat_food_later_sugar)
    RelativeLayout rlEatFoodLaterSugar;
    @Bind(R.id.rl_sugar_down)
    RelativeLayout rlSugarDown;
    @Bind(R.id.tv_no_food_sugar)
    TextView tvNoFoodSugar;
    @Bind(R.id.tv_eat_food_later_sugar)
    TextView tvEatFoodLaterSugar;
    @Bind(R.id.tv_sugar_down)
    TextView tvSugarDown;

    /**
     * Filled only from a successful fetch response, not from the intent; stays null until then,
     * which blocks all three rows.
     */
    String noteId;

    @Override
    public void initView() {
        setDefaultStyle("血糖设置");
        rlNoFoodSugar.setOnClickListener(this);
        rlEatFoodLaterSugar.setOnClickListener(this);
        rlSugarDown.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }


    /**
     * Fetching here instead of in initData makes every return to this screen refresh the three
     * values.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getBloodSugar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blood_sugar_setting;
    }

    @Override
    public void noFastClick(View v) {

        switch (v.getId()) {
            case R.id.rl_no_food_sugar://空腹血糖高限

                // The displayed text, unit included, is passed as bloodSugar; type "val1" makes
                // the edit screen title and request target the fasting high limit.
                if (!TextUtils.isEmpty(noteId)) {
                    startActivity(new Intent(BloodSugarSettingActivity.this, BloodSugarSetActivity.class)
                            .putExtra("bloodSugar", tvNoFoodSugar.getText().toString()).putExtra("type", "val1").putExtra("noteId", this.noteId));
                } else {
                    ToastUtils.showShort(this, "数据异常，无法设置");
                    return;
                }

                break;
            case R.id.rl_eat_food_later_sugar://餐后血糖高限

                // Same guard as above; "val2" selects the after-meal high limit.
                if (!TextUtils.isEmpty(noteId)) {
                startActivity(new Intent(BloodSugarSettingActivity.this, BloodSugarSetActivity.class)
                        .putExtra("bloodSugar", tvEatFoodLaterSugar.getText().toString()).putExtra("type", "val2").putExtra("noteId", this.noteId));
            } else {
                ToastUtils.showShort(this, "数据异常，无法设置");
                return;
            }
                break;
            case R.id.rl_sugar_down://血糖下限

                // Same guard; "val3" selects the low limit.
                if (!TextUtils.isEmpty(noteId)) {
                startActivity(new Intent(BloodSugarSettingActivity.this, BloodSugarSetActivity.class)
                        .putExtra("bloodSugar", tvSugarDown.getText().toString()).putExtra("type", "val3").putExtra("noteId", this.noteId));
            } else {
                ToastUtils.showShort(this, "数据异常，无法设置");
                return;
            }
                break;
        }
    }

    /**
     * 获取血糖值
     */
    public void getBloodSugar() {

        Map<String, String> params = new HashMap<>();
        // The request uses the intent's noteId, while the rows use the one returned by this call.
        params.put("noteId", getIntent().getStringExtra("noteId"));

        JSONObject jsonObject = new JSONObject(params);
        PostRequest postRequest = OkGo.post(UrlUtil.getBloodSugarUrl())
                .upJson(jsonObject)
                .tag(this.getClass().getName());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Gson gson = new Gson();
                BloodSugarSettingBean indexBean = gson.fromJson(body, BloodSugarSettingBean.class);
                if (indexBean.getResult() == 1) {
                    // Checking one text view covers all three, since they are bound and cleared
                    // together.
                    if (indexBean.getData() != null && tvNoFoodSugar != null) {
                        if (!TextUtils.isEmpty(indexBean.getData().getVal1())) {
                            // Each value gets " mmol/L" appended, e.g. "6.1" shows as "6.1
                            // mmol/L"; an empty value keeps the previous text.
                            tvNoFoodSugar.setText(indexBean.getData().getVal1() + " mmol/L");
                        }
                        if (!TextUtils.isEmpty(indexBean.getData().getVal2())) {
                            tvEatFoodLaterSugar.setText(indexBean.getData().getVal2() + " mmol/L");
                        }
                        if (!TextUtils.isEmpty(indexBean.getData().getVal3())) {
                            tvSugarDown.setText(indexBean.getData().getVal3() + " mmol/L");
                        }
                        // An empty noteId in the response keeps whatever earlier fetch stored, so
                        // the rows stay usable if they already were.
                        if (!TextUtils.isEmpty(indexBean.getData().getNoteId())) {
                            noteId = indexBean.getData().getNoteId();
                        }
                    }


                } else if (indexBean.getJwtCode() != null) {
                    // As on the edit screen, a non-null jwtCode goes to JwtCodeUtils and any other
                    // failure shows the server message.
                    JwtCodeUtils.JwtCodeUtils(BloodSugarSettingActivity.this, indexBean.getJwtCode());
                } else {
                    ToastUtils.showShort(BloodSugarSettingActivity.this, indexBean.getMsg());
                }
            }


            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(BloodSugarSettingActivity.this, "网络请求失败");
            }
        });


    }


}
