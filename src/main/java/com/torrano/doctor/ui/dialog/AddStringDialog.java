/*
 * Single-field text dialog, prefilled with the string given to the constructor, that returns the
 * edited text through onYesOnclickListener. The layout is inflated in onCreate rather than in the
 * constructor, so its views exist only after the dialog is first shown.
 */
package com.torrano.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;

public class AddStringDialog extends Dialog {

    private onYesOnclickListener yesOnclickListener;
    String text;
    private Button yes;
    private ContainsEmojiEditText edtGrouping;

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public AddStringDialog(Context context, String text) {
        super(context, R.style.MyDialog);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_grouping);
        initView();
        initEvent();
    }

    /*
    * 事件监听*/
    private void initEvent() {
        //确定监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing and the dialog stays open; with one,
                // the raw text, possibly empty or padded with spaces, is passed on before
                // dismissing.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick(edtGrouping.getText().toString());
                    dismiss();
                }
            }
        });
    }

    /*
        * 控件的初始化*/
    private void initView() {
        yes = (Button) findViewById(R.id.btn_grouping);
        edtGrouping = ((ContainsEmojiEditText) findViewById(R.id.edt_grouping));
        edtGrouping.setText(text);
    }

    public interface onYesOnclickListener {
        void onYesClick(String text);
    }
}
