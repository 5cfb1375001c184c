/*
 * Edits one blood sugar limit, chosen by the intent's type extra (val1 fasting high, val2
 * after-meal high, val3 low), for the record named by the noteId extra. initView shows the value
 * passed in and sets the title from typeStr; initData then posts type and noteId to fetch the
 * range, hint and definition texts. Tapping the change button opens a SugarPickerDialog with this
 * activity as its listener, so a picked value comes back through onClickCommit, which posts it to
 * the update endpoint keyed by typeStr. typeStr is shared by both requests, so it must be set
 * before either one runs.
 */
package com.torrano.doctor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.BloodSugarSetBean;
import com.torrano.doctor.ui.dialog.SugarPickerDialog;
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

public class BloodSugarSetActivity extends BaseActivity implements SugarPickerDialog.onClickCommitListener {

    @Bind(R.id.tv_sugar_change)
    TextView tvSugarChange;
    @Bind(R.id.tv_sugar_range)
    TextView tvSugarRange;
    @Bind(R.id.tv_sugar_point)
    TextView tvSugarPoint;
    @Bind(R.id.tv_sugar_definition)
    TextView tvSugarDefinition;
    @Bind(R.id.tv_sugar_value)
    TextView tvSugarValue;

    /**
     * Holds the type extra, for example "val2"; used as the type field of the remark request and
     * as the key of the update request.
     */
    private String typeStr = "";
    SugarPickerDialog sugarPickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tvSugarChange.setOnClickListener(this);
        // The passed value already carries its unit from the settings list, so it is shown as is;
        // an empty or absent extra keeps the layout's default text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("bloodSugar"))) {
            tvSugarValue.setText(getIntent().getStringExtra("bloodSugar"));
        }
        // A type other than the three below leaves the title unset but is still sent as-is in both
        // requests.
        typeStr = getIntent().getStringExtra("type");
        if (typeStr.equals("val1")) {
            setDefaultStyle("空腹血糖高限");
        } else if (typeStr.equals("val2")) {
            setDefaultStyle("餐后血糖高限");
        } else if (typeStr.equals("val3")) {
            setDefaultStyle("血糖低限");
        }
    }

    @Override
    public void initData() {
        getBloodRemark();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blood_sugar_set;
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sugar_change://修改血糖值

                // A new dialog is built on every tap; passing this as the listener routes the
                // picked value to onClickCommit.
                sugarPickerDialog = new SugarPickerDialog(this, R.style.MyDialog, this);
                sugarPickerDialog.show();

                break;
        }
    }

    @Override
    public void onClickCommit(String value) {
        // An empty pick is rejected with a toast and no request is sent.
        if (TextUtils.isEmpty(value)) {
            ToastUtils.showShort(this, "血糖值不能为空");
            return;
        }
        getBloodUpDate(value);
    }

    /**
     * 获取血糖提示语
     */
    public void getBloodRemark() {

        Map<String, String> params = new HashMap<>();
        params.put("type", typeStr);
        params.put("noteId", getIntent().getStringExtra("noteId"));

        // The JSON body comes from the map, for example {"type":"val1","noteId":"…"}; the class
        // name tag groups this request with others from this screen.
        JSONObject jsonObject = new JSONObject(params);
        PostRequest postRequest = OkGo.post(UrlUtil.getBloodRemarkUrl())
                .upJson(jsonObject)
                .tag(this.getClass().getName());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Gson gson = new Gson();
                BloodSugarSetBean indexBean = gson.fromJson(body, BloodSugarSetBean.class);
                // A result of 1 means success; each of the three texts is written only when
                // non-empty and while its view is still bound, so an empty field keeps the
                // previous text.
                if (indexBean.getResult() == 1) {
                    if (indexBean.getData() != null) {
                        if (!TextUtils.isEmpty(indexBean.getData().getTitle()) && tvSugarRange != null) {
                            tvSugarRange.setText(indexBean.getData().getTitle());
                        }
                        if (!TextUtils.isEmpty(indexBean.getData().getSugarMsg()) && tvSugarPoint != null) {
                            tvSugarPoint.setText(indexBean.getData().getSugarMsg());
                        }
                        if (!TextUtils.isEmpty(indexBean.getData().getContent()) && tvSugarDefinition != null) {
                            tvSugarDefinition.setText(indexBean.getData().getContent());
                        }
                    }


                } else if (indexBean.getJwtCode() != null) {
                    // A non-null jwtCode on a failed result is handed to JwtCodeUtils; otherwise
                    // the server's message is shown.
                    JwtCodeUtils.JwtCodeUtils(BloodSugarSetActivity.this, indexBean.getJwtCode());
                } else {
                    ToastUtils.showShort(BloodSugarSetActivity.this, indexBean.getMsg());
                }
            }


            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(BloodSugarSetActivity.this, "网络请求失败");
            }
        });


    }

    /**
     * 修改血糖
     */
    public void getBloodUpDate(final String value) {

        Map<String, String> params = new HashMap<>();
        // The type itself is the key: with type "val2" and value "7.8" the body is
        // {"val2":"7.8","noteId":"…"}.
        params.put(typeStr, value);
        params.put("noteId", getIntent().getStringExtra("noteId"));


        JSONObject jsonObject = new JSONObject(params);
        PostRequest postRequest = OkGo.post(UrlUtil.getBloodUpDateUrl())
                .upJson(jsonObject)
                .tag(this.getClass().getName());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Gson gson = new Gson();
                BaseResultBean indexBean = gson.fromJson(body, BaseResultBean.class);
                // On success the label is updated locally with the unit appended, e.g. "7.8
                // mmol/L"; the settings list reloads its own copy when it resumes.
                if (indexBean.getResult() == 1) {

                    ToastUtils.showShort(BloodSugarSetActivity.this, "设置成功");
                    if (tvSugarValue != null) {
                        tvSugarValue.setText(value + "  mmol/L");
                    }


                } else if (indexBean.getJwtCode() != null) {
                    JwtCodeUtils.JwtCodeUtils(BloodSugarSetActivity.this, indexBean.getJwtCode());
                } else {
                    ToastUtils.showShort(BloodSugarSetActivity.this, indexBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(BloodSugarSetActivity.this, "网络请求失败");
            }
        });


    }
}
