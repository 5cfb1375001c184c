/*
 * Subclasses decide per cell, from the table's CellInfo, the fill colour and optionally a text
 * colour and an image; the table applies the fill first, then the image, then the text.
 */
package com.torrano.doctor.ui.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 内容格子的背景：背景色、文字颜色和背景图。颜色返回 0 表示不画背景 / 用默认文字颜色。
 */
public abstract class BaseCellBackgroundFormat<T> {

    /**
     * 格子背景色，0 为不画
     */
    public abstract int getBackGroundColor(T t);

    /**
     * 文字颜色，0 为表格默认颜色
     */
    public int getTextColor(T t) {
        return 0;
    }

    /**
     * 在文字下面画背景图，rect 为格子的区域；默认不画
     */
    public void setBackPhoto(Canvas canvas, T t, Rect rect, Paint paint) {
    }
}
