package com.torrano.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.QueryIncomeInstructionBean;
import com.torrano.doctor.ui.adapter.RewardUpdateAdapter;

public abstract class RewardUpdateDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private QueryIncomeInstructionBean.DataBean mDataBean;
    private TextView mTvTime;
    private TextView mTvTimeUpdate;
    private RecyclerView mRv;
    private Button mBtOk;
    private RewardUpdateAdapter mAdapter;


    public RewardUpdateDialog(@NonNull Context context,QueryIncomeInstructionBean.DataBean dataBean) {
        super(context);
        this.mContext = context;
        this.mDataBean = dataBean;
        init();
        setData();
    }

    public RewardUpdateDialog(@NonNull Context context, int themeResId,QueryIncomeInstructionBean.DataBean dataBean) {
        super(context, themeResId);
        this.mContext = context;
        this.mDataBean = dataBean;
        init();
        setData();
    }

    protected RewardUpdateDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener,QueryIncomeInstructionBean.DataBean dataBean) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        this.mDataBean = dataBean;
        init();
        setData();
    }

    private void init() {
        setContentView(R.layout.dialog_reward_update);
        setCancelable(false);
        mTvTime = findViewById(R.id.tv_time);
        mTvTimeUpdate = findViewById(R.id.tv_time_update);
        mRv = findViewById(R.id.rv);
        mBtOk = findViewById(R.id.bt_ok);
        mBtOk.setOnClickListener(this);
    }

    public void setData() {
        mAdapter = new RewardUpdateAdapter(mContext, R.layout.item_reward_update_recycler, mDataBean.getContent());
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(mAdapter);
        if (mDataBean.getValid() != null) {
            if (mDataBean.getValid().isItemUpdate()) {
                mTvTimeUpdate.setVisibility(View.VISIBLE);
            } else {
                mTvTimeUpdate.setVisibility(View.GONE);
            }

            mTvTime.setText("有效期："+mDataBean.getValid().getStartTime()+"~"+mDataBean.getValid().getEndTime()+"无特殊说明默认继续执行");
        }


    }
    public abstract void sure();

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_ok:
                sure();
                break;
        }
        dismiss();
    }
}
