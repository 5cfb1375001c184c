/*
 * Holds the single content-cell click listener; setting another replaces it, and null leaves taps
 * without a callback while the view still performs its click.
 */
package com.torrano.doctor.ui.form.core;

import com.torrano.doctor.ui.form.listener.OnColumnItemClickListener;

/**
 * 表格的事件：内容格子的点击。
 */
public class TableProvider<T> {

    private OnColumnItemClickListener<T> onColumnClickListener;

    public void setOnClickColumnItem(OnColumnItemClickListener<T> listener) {
        this.onColumnClickListener = listener;
    }

    public OnColumnItemClickListener<T> getOnColumnClickListener() {
        return onColumnClickListener;
    }
}
