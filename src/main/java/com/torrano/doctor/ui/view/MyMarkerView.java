/*
 * MarkerView that only inflates the given layout and adds no content or positioning of its own.
 */
package com.torrano.doctor.ui.view;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * 图表的标记框。布局（如 R.layout.mymarkerview）里的文字由页面在选中回调里填写，这里只负责显示。
 */
public class MyMarkerView extends MarkerView {

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
