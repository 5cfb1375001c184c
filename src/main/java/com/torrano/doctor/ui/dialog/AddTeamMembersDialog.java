/*
 * Lets the user pick one of two options, shown as two selectable rows, and reports the choice to
 * the subclass through select. From the constructor on, the views are inflated and every click
 * goes to this object's onClick. Tapping a row marks its icon and records 1 or 2 in mFlag; confirm
 * reports that number and closes, cancel closes without a callback.
 */
package com.torrano.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrano.doctor.R;

/**
 * 选择邀请团队成员 对话框
 */
public abstract class AddTeamMembersDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private LinearLayout mLlOne, mLlTwo;
    private ImageView mIvOne, mIvTwo;
    private Button mBtOk, mBtCannel;


    /**
     * Starts at 1 to match the first icon being selected in initView; it is kept across shows, so
     * reopening the same instance remembers the last pick.
     */
    private int mFlag = 1;

    public AddTeamMembersDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public AddTeamMembersDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    protected AddTeamMembersDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initView();
    }


    private void initView() {
        setContentView(R.layout.dialog_add_team_members);
        mBtOk = (Button) findViewById(R.id.bt_ok);
        mBtCannel = (Button) findViewById(R.id.bt_cannel);
        mLlOne = (LinearLayout) findViewById(R.id.ll_one);
        mLlTwo = (LinearLayout) findViewById(R.id.ll_two);
        mIvOne = (ImageView) findViewById(R.id.iv_one);
        mIvTwo = (ImageView) findViewById(R.id.iv_two);

        mLlOne.setOnClickListener(this);
        mLlTwo.setOnClickListener(this);
        mBtOk.setOnClickListener(this);
        mBtCannel.setOnClickListener(this);
        mIvOne.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Both row cases set the two icons together, so exactly one appears selected at a time and
        // the icon state always matches mFlag.
        switch (v.getId()) {
            case R.id.ll_one:
                mIvOne.setSelected(true);
                mIvTwo.setSelected(false);
                mFlag = 1;
                break;
            case R.id.ll_two:
                mIvOne.setSelected(false);
                mIvTwo.setSelected(true);
                mFlag = 2;
                break;
            case R.id.bt_ok:
                select(mFlag);
                dismiss();
                break;
            case R.id.bt_cannel:
                dismiss();
                break;
        }
    }

    /**
     * 选择成功回调
     * @param flag 选中项，1为第一项 2为第二项
     */
    public abstract void select(int flag);
}
