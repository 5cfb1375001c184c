/*
 * Edits an allergy history entry. initView reads the ids and any existing text from intent extras.
 * The commit tap checks that the text is non-empty, then addAllergicHistory posts id, userId and
 * the text as JSON. On result "1" it posts a MineHealthEvent and closes; otherwise it toasts the
 * server message.
 */
package com.torrano.doctor.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.CommonBean;
import com.torrano.doctor.event.MineHealthEvent;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HealthAllergyActivity extends BaseActivity {

    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.edit_allergy)
    EditText editAllergy;
    private String mId;
    private String mNoteId;
    private String mUserId;

    @Override
    public void initView() {
        setDefaultStyle("过敏史");
        tvCommit.setOnClickListener(this);

        mId = getIntent().getStringExtra("id");
        mUserId = getIntent().getStringExtra("userId");
        mNoteId = getIntent().getStringExtra("mNoteId");
        // Prefills the field only for a non-empty mAllergy extra, so committing an untouched field
        // resends the old text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("mAllergy"))){
            editAllergy.setText(getIntent().getStringExtra("mAllergy"));
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Whitespace-only input passes this check, since TextUtils.isEmpty only rejects
                // null or zero length.
                if (!TextUtils.isEmpty(editAllergy.getText().toString())) {
                    addAllergicHistory(editAllergy.getText().toString());
                } else {
                    ToastUtils.showShort(HealthAllergyActivity.this, "请输入过敏史");
                }
                break;
        }
    }

    /**
     * Sends the values as a JSON body rather than form fields. Only the success branch finishes
     * the screen, so the user can retry after the server rejects the entry.
     */
    private void addAllergicHistory(String history) {
        Map<String, String> map = new HashMap<>();
        map.put("id", mId);
        map.put("userId", mUserId);
        map.put("allergicHistory",history);
        JSONObject jsonParams = new JSONObject(map);

        OkGo.<String>post(UrlUtil.addAllergicHistory())
                .upJson(jsonParams)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        CommonBean bean = new Gson().fromJson(body, CommonBean.class);
                        // CommonBean's result is compared as the string "1", not as a number.
                        if ("1".equals(bean.getResult())) {
                            // Posted before finish so that any MineHealthEvent subscriber learns
                            // the history changed as this screen closes.
                            EventBus.getDefault().post(new MineHealthEvent());
                            finish();
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_allergy;
    }
}
