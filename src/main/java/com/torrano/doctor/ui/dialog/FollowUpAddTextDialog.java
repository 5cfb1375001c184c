/*
 * Edits a follow-up text entry identified by position and returns the position with the new text
 * through onFollowUp. The constructor only stores the values; onCreate inflates the layout, fills
 * the field with the initial text and then attaches the listeners. A counter shows the current
 * length against 100, and the confirm button rejects empty input before calling back and closing.
 */
package com.torrano.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;
import com.torrano.doctor.utils.ToastUtils;

/*
 * 复诊添加文字对话框
 */
public class FollowUpAddTextDialog extends Dialog{

    private onFollowUp followUpListener;
    Context context;
    String text;
    public int position;
    private ContainsEmojiEditText edtText;
    private TextView tvTextNum;
    private Button btnText;

    public void setFollowUpListener(onFollowUp followUpListener) {
        this.followUpListener = followUpListener;
    }

    public FollowUpAddTextDialog(Context context,int position,String text) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.position = position;
        this.text = text;
    }

        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_follow_up_add_text);
        initView();
        initEvent();
    }
    /*
     * 事件监听*/
    private void initEvent() {
        edtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the text field in step with the edit box as the user types.
                text = edtText.getText().toString();
                tvTextNum.setText(edtText.getText().toString().length()+"/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //确定监听
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!edtText.getText().toString().equals("")){
                    // The listener is called without a null check, so setFollowUpListener must be
                    // called before the button can be pressed.
                    followUpListener.onTextClick(position, edtText.getText().toString());
                    dismiss();
                }else {
                    ToastUtils.showShort(context, "内容不能为空");
                }
            }
        });
    }

    /*
        * 控件的初始化*/
    private void initView() {
        edtText = ((ContainsEmojiEditText) findViewById(R.id.edt_text));
        tvTextNum = (TextView) findViewById(R.id.tv_text_num);
        btnText = (Button) findViewById(R.id.btn_text);
        // The field is filled before initEvent adds the watcher, so the prefill does not pass
        // through it and the counter is set by hand on the next line.
        edtText.setText(text);
        tvTextNum.setText(edtText.getText().toString().length()+"/100");
    }


    public interface onFollowUp {
        void onTextClick(int position,String text);
    }
}
