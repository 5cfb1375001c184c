/*
 * Thin subclass of the NIM UIKit round image view that adds nothing beyond its constructors;
 * OvalImageView builds on it.
 */
package com.torrano.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片（证件照、聊天图片等），绘制与云信的圆角图片相同。
 */
public class RoundImageView extends com.netease.nim.uikit.common.ui.imageview.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
