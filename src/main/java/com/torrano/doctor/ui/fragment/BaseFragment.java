package com.torrano.doctor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;

/**
 * Base page: inflates getLayoutId(), throttles clicks like BaseActivity, and runs initView and
 * initData once the view exists. Subclasses bind ButterKnife in their onCreateView after calling
 * super, so initView/initData wait for onViewCreated, when the bound fields are set.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;
    private long lastClick = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    protected abstract void onViewClick(View v);

    /**
     * 防暴击：500ms 内的重复点击被丢弃
     */
    @Override
    public void onClick(View v) {
        if ((System.currentTimeMillis() - lastClick) <= 500L) {
            return;
        }
        lastClick = System.currentTimeMillis();
        onViewClick(v);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only requests tagged with this page's full class name are cancelled.
        OkGo.getInstance().cancelTag(this.getClass().getName());
    }
}
