/*
 * Confirmation dialog with settable message text and two buttons, where only the OK button reaches
 * the subclass's sure. Views are set up in the constructor, so setContentText can be called right
 * after creating the object and before show.
 */
package com.torrano.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrano.doctor.R;

/**
 * 普通提示框
 */
public abstract class CommonNotifyDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private Button mBtCannel, mBtOk;
    private TextView mTvContent;

    public CommonNotifyDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public CommonNotifyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    protected CommonNotifyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_common_notify);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mBtCannel = (Button) findViewById(R.id.bt_cannel);
        mBtOk = (Button) findViewById(R.id.bt_ok);

        mBtCannel.setOnClickListener(this);
        mBtOk.setOnClickListener(this);
    }

    public void setContentText(String content) {
        mTvContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Only OK triggers sure; cancel and any other click fall through to the shared dismiss
        // below, so the dialog closes whichever button is pressed.
        switch (v.getId()) {
            case R.id.bt_ok:
                sure();
                break;
        }
        // Runs after sure, so sure executes while the dialog is still showing.
        dismiss();
    }

    /**
     * 确定操作
     */
    public abstract void sure();
}
