/*
 * Adds no behaviour: every constructor passes straight through to the library's circular image
 * view, so the widget is available under this app's view package.
 */
package com.torrano.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像，绘制与云信的圆形头像相同。
 */
public class CircleImageView extends com.netease.nim.uikit.common.ui.imageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
