package com.torrano.doctor;

import android.view.View;

import com.torrano.doctor.ui.adapter.PrescriptionDetailsAdapter;

/**
 * viewName tells which child view in the row was touched, so one listener can serve several views.
 */
public interface OnItemClickListener {

    /**
     * 单击条目
     * @param view
     * @param position
     * @param viewName 用于区分点击不同的View
     */
    void onItemClick(View view, int position, PrescriptionDetailsAdapter.ViewName viewName);

    /**
     * 长按条目
     * @param view
     * @param position
     * @param viewName 用于区分长按不同的View
     */
    void onItemLongClick(View view, int position,
                         PrescriptionDetailsAdapter.ViewName viewName);
}
