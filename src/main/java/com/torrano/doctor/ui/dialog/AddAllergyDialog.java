/*
 * Collects one line of allergy text of at most 50 characters and hands it to the subclass through
 * sure. Every constructor inflates the layout and attaches the listeners, so the views exist as
 * soon as the object is built. A live counter tracks the length while the user types. The confirm
 * button checks the text, passes it on, clears the field and closes the dialog.
 */
package com.torrano.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;
import com.torrano.doctor.utils.ToastUtils;

/**
 * 描述：添加过敏信息文字对话框
 */
public abstract class AddAllergyDialog extends Dialog {
    private Context context;

    private ContainsEmojiEditText edtText = null;
    private TextView tvTextNum = null;
    private Button btnText;

    public AddAllergyDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AddAllergyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    protected AddAllergyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setContentView(R.layout.dialog_add_allergy_text);
        edtText = (ContainsEmojiEditText) findViewById(R.id.edt_text);
        tvTextNum = (TextView) findViewById(R.id.tv_text_num);
        btnText = (Button) findViewById(R.id.btn_text);
        // Counts the untrimmed content, so typing 60 characters shows "60/50"; the limit is
        // enforced only when the button is pressed.
        edtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int size = edtText.getText().toString().length();
                tvTextNum.setText(size + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check uses the raw text, so input of only spaces passes it and sure
                // then receives the trimmed result.
                if (!edtText.getText().toString().equals("")) {
                    // Exactly 50 characters is accepted; 51 or more shows a toast and leaves the
                    // dialog open.
                    if (edtText.getText().toString().length() > 50) {
                        ToastUtils.showShort("输入的文字字数不能超过50个!");
                    } else {
                        sure(edtText.getText().toString().trim());
                        // Clearing after the callback lets the same instance be shown again with
                        // an empty field, and the watcher resets the counter to "0/50".
                        edtText.setText("");
                        dismiss();
                    }
                } else {
                    ToastUtils.showShort(context, "内容不能为空");
                }
            }
        });
    }

    /**
     * 确认输入内容
     */
    public abstract void sure(String content);

}
