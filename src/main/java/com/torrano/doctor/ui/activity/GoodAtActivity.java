/*
 * Lets the user edit a free-text remark and save it to the server. initView fills the editor from
 * the "Remark" intent extra and hooks up the right-hand "完成" action. That action checks the text
 * and passes it to setUp. setUp posts a JSON body containing doctorId from Constant.id, type
 * "remark" and the text to the update-doctor-info URL. The reply then either closes the screen,
 * hands a jwt code to JwtCodeUtils, or shows the server message.
 */
package com.torrano.doctor.ui.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class GoodAtActivity extends BaseActivity {

    @Bind(R.id.edt_good_at)
    ContainsEmojiEditText edtGoodAt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_good_at;
    }

    @Override
    public void initView() {
        setDefaultStyle("擅长说明");
        setRightTextAndClickListener("完成", view -> {
            String goodAt = edtGoodAt.getText().toString();
            // TextUtils.isEmpty is true for "", so an empty editor sends no request and only shows
            // a toast. Text made only of spaces is not empty and is still sent.
            if (TextUtils.isEmpty(goodAt)) {
                ToastUtils.showShort(this, "输入不能为空");
                return;
            }
            setUp(goodAt);
        });

        if (getIntent().getStringExtra("Remark") != null) {
            edtGoodAt.setText(getIntent().getStringExtra("Remark"));
            // Moves the cursor to the end of the prefilled text; for a 12-character remark the
            // selection is set to 12.
            edtGoodAt.setSelection(edtGoodAt.getText().length());
        }
    }

    /**
     * The three map entries become the top-level keys of the JSON object that OkGo sends as the
     * request body.
     */
    private void setUp(String goodAt) {
        HashMap<String, String> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("type", "remark");
        map.put("remark", goodAt);

        JSONObject object = new JSONObject(map);
        OkGo.post(UrlUtil.getUpdateDoctorInfoUrl())
                .upJson(object)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);
                        // A result of 1 is the only success case, and only then does the activity
                        // finish. On any other result the typed text stays in place, so the user
                        // can try again.
                        if (baseResultBean.getResult() == 1) {
                            ToastUtils.showShort(GoodAtActivity.this, "设置成功");
                            finish();
                        } else {
                            // A non-null jwt code takes precedence, and msg is shown only when
                            // there is no jwt code.
                            if (baseResultBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(GoodAtActivity.this, baseResultBean.getJwtCode());
                            }else {
                                ToastUtils.showShort(GoodAtActivity.this, baseResultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure only shows a toast; the screen stays open with its
                        // text.
                        ToastUtils.showShort(GoodAtActivity.this, "网络请求失败");
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View v) {

    }
}
