/*
 * Form for submitting an article by web address and title. Pressing the add button makes
 * noFastClick validate both fields, and only if they pass does addResourceArticle post them as
 * JSON together with the doctor id. A successful result shows a toast and closes the screen; a
 * failure goes to JwtCodeUtils or shows the server message.
 */
package com.torrano.doctor.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;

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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class TeachingUrlAddActivity extends BaseActivity {

    @Bind(R.id.edt_url)
    ContainsEmojiEditText edtUrl;
    @Bind(R.id.edt_title)
    ContainsEmojiEditText edtTitle;
    @Bind(R.id.btn_add)
    Button btnAdd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teaching_url_add;
    }

    @Override
    public void initView() {

        setDefaultStyle("网址上传");
        // Only the add button is wired up, and noFastClick handles it.
        btnAdd.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    public void addResourceArticle() {

        // The fields are read at send time, after noFastClick has checked that both are non-empty
        // and that the URL scheme is accepted.
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("resourceUrl", edtUrl.getText().toString());
        map.put("title", edtTitle.getText().toString());
        JSONObject jsonObject = new JSONObject(map);
        Log.e("Sssssssssss", map.toString());

        OkGo.post(UrlUtil.addResourceArticle()).upJson(jsonObject).tag(this.getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Log.e("Sssssssssss", s);
                BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);
                // A result of 1 means success, and finish returns the user to the previous screen.
                if (baseResultBean.getResult() == 1) {

                    ToastUtils.showShort(TeachingUrlAddActivity.this, "提交成功");
                    finish();
                } else {
                    // A failing result that carries a jwtCode goes to JwtCodeUtils; otherwise the
                    // server message is shown as a toast.
                    if (baseResultBean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(TeachingUrlAddActivity.this, baseResultBean.getJwtCode());
                    } else {
                        ToastUtils.showShort(TeachingUrlAddActivity.this, baseResultBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(TeachingUrlAddActivity.this, "网络请求失败");
            }
        });
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:

                if (edtTitle.getText().toString().length() == 0) {

                    ToastUtils.showShort(TeachingUrlAddActivity.this, "标题不能为空");
                } else if (edtUrl.getText().toString().length() == 0) {

                    ToastUtils.showShort(TeachingUrlAddActivity.this, "网址不能为空");
                } else if (!edtUrl.getText().toString().startsWith("http:") && !edtUrl.getText().toString().startsWith("https:") && !edtUrl.getText().toString().startsWith("file:")) {

                    ToastUtils.showShort(TeachingUrlAddActivity.this, "请输入正确的网址");
                } else {

                    addResourceArticle();
                }
                break;
        }
    }
}
