/*
 * Fetches the upload mailbox address from the server and lets the user copy it to the clipboard.
 * initData calls getEmail, whose success callback fills tvEmail and stores the address in email.
 * noFastClick handles the copy button's id and reads that field, so a tap before a successful
 * response finds it empty and shows an error toast.
 */
package com.torrano.doctor.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.TeachingEmailAddBean;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class TeachingEmailAddActivity extends BaseActivity {

    @Bind(R.id.btn_copy)
    Button btnCopy;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    /**
     * Stays empty until a response carries a non-null mail; the copy branch tests against this.
     */
    String email = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_teaching_email_add;
    }

    @Override
    public void initView() {
        setDefaultStyle("邮箱上传");
        btnCopy.setOnClickListener(this);

    }

    @Override
    public void initData() {
        getEmail();
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.btn_copy:
                if (!email.equals("")){
                    ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies only the bare address, not the prefixed sentence shown in tvEmail.
                    clipboard.setText(email);
                    Toast.makeText(TeachingEmailAddActivity.this, "复制成功。", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(TeachingEmailAddActivity.this, "获取邮箱异常。", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }
    /**
     * 获取邮箱
     */
    public void getEmail() {
        // The request sends no body; the server decides which address to return.
        OkGo.post(UrlUtil.getEmail())
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        TeachingEmailAddBean bean = new Gson().fromJson(s, TeachingEmailAddBean.class);
                        if (bean.getResult() == 1) {
                            // Both data and mail must be present; otherwise the text view keeps
                            // its layout text and email stays empty.
                            if (bean.getData() != null) {
                                if (bean.getData().getMail() != null) {
                                    String name = "可以将文件资料发送到邮箱,"+bean.getData().getMail();
                                    tvEmail.setText(name);
                                    email = bean.getData().getMail();
                                }
                            }
                        } else {
                            // A failed result with a jwtCode is passed to JwtCodeUtils; without
                            // one the server message is shown.
                            if (bean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(TeachingEmailAddActivity.this, bean.getJwtCode());
                            }else {
                                ToastUtils.showShort(TeachingEmailAddActivity.this,bean.getMsg());

                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure leaves email empty, so a later copy tap reports the
                        // error toast.
                        ToastUtils.showShort(TeachingEmailAddActivity.this, "网络请求失败");
                    }
                });
    }
}
