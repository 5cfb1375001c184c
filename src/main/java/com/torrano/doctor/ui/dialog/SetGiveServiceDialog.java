package com.torrano.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.QueryServiceByDoctorBean;
import com.torrano.doctor.ui.activity.QueryServiceByDoctorActivity;
import com.torrano.doctor.ui.adapter.SetGiveServiceAdapter;
import com.torrano.doctor.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SetGiveServiceDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private RecyclerView mRv;
    private SetGiveServiceAdapter mAdapter;
    private List<QueryServiceByDoctorBean.DataBean> list;
    private List<QueryServiceByDoctorBean.DataBean> mDatas;
    private int mPrePosition = -1;
    private LinearLayout mLlNoServices;
    private TextView mTvTitle;
    private Button mBtOk;
    private Button mBtCannel;
    private QueryServiceByDoctorBean.DataBean mSelectData;

    public SetGiveServiceDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public SetGiveServiceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    protected SetGiveServiceDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initView();
    }
    private void initView() {
        setContentView(R.layout.dialog_set_give_service);
        mRv = findViewById(R.id.rv);
        mLlNoServices = findViewById(R.id.ll_no_services);
        mTvTitle = findViewById(R.id.tv_title);
        mBtOk = findViewById(R.id.bt_ok);
        mBtCannel = findViewById(R.id.bt_cannel);
        list = new ArrayList<>();
        mAdapter = new SetGiveServiceAdapter(mContext, R.layout.item_set_give_service, list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, final int position) {
                if (mPrePosition != position) {
                    List<QueryServiceByDoctorBean.DataBean> datas = mAdapter.getDatas();
                    mSelectData = datas.get(position);
                    mSelectData.setIs("1");
                    if (mPrePosition != -1){
                        mAdapter.getDatas().get(mPrePosition).setIs("0");
                    }
                    mAdapter.notifyDataSetChanged();
                    mPrePosition = position;
                }
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        manager.setAutoMeasureEnabled(false);
        mRv.setHasFixedSize(false);
        mRv.setLayoutManager(manager);
        mRv.setAdapter(mAdapter);
        mBtCannel.setOnClickListener(this);
        mBtOk.setOnClickListener(this);
    }

    public SetGiveServiceDialog setData(List<QueryServiceByDoctorBean.DataBean> datas){
        mDatas = datas;
        list.clear();

        if (mDatas != null && mDatas.size() != 0){
            mLlNoServices.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.VISIBLE);
            mAdapter.setNewData(datas);
            mBtOk.setText("确定");
        }else {
            mLlNoServices.setVisibility(View.VISIBLE);
            mRv.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
            mBtOk.setText("去设置");
        }

        return this;
    }
    public abstract void select(QueryServiceByDoctorBean.DataBean data);

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_cannel:
                dismiss();
                break;
            case R.id.bt_ok:
                if ("去设置".equals(mBtOk.getText().toString())){
                    Intent intent = new Intent(mContext, QueryServiceByDoctorActivity.class);
                    mContext.startActivity(intent);
                    dismiss();
                }else {
                    if (mPrePosition == -1){
                        ToastUtils.showShort("请选择一种赠送的服务！");
                    }else {
                        select(mSelectData);
                        dismiss();
                    }
                }
                break;
        }
    }
}
