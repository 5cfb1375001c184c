/*
 * Offers three buttons whose clicks all go to one listener supplied by the caller, which tells
 * them apart by view ID and decides whether to dismiss.
 */
package com.torrano.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;

/*
 * 复诊添加类型对话框
 */
public class FollowUpAddTypeDialog extends Dialog {

    private View.OnClickListener listener;
    @Bind(R.id.btn_teaching)
    Button btnTeaching;
    @Bind(R.id.btn_text)
    Button btnText;
    @Bind(R.id.btn_cancel)
    Button btnCancel;

    public FollowUpAddTypeDialog(Context context, int themeResId, View.OnClickListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_follow_up_add_type);
        // Must follow setContentView, since the binder finds the buttons in the dialog's content;
        // the fields are package-private so the binder can assign them.
        ButterKnife.bind(this);
        // 设置点击事件
        btnTeaching.setOnClickListener(listener);
        btnText.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
    }
}
