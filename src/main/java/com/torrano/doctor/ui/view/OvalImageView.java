/*
 * RoundImageView that exposes per-corner radii through setRids, which passes them straight to the
 * base class's setCornerRadii.
 */
package com.torrano.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 四个角可以分别设置圆角的图片（商品图只圆上面两个角）。
 */
public class OvalImageView extends RoundImageView {

    public OvalImageView(Context context) {
        super(context);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置四个角的圆角半径（像素），顺序：左上、右上、右下、左下。
     */
    public void setRids(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        // Arguments are forwarded in the same order, so callers must list the corners clockwise
        // from the top left.
        setCornerRadii(leftTop, rightTop, rightBottom, leftBottom);
    }
}
