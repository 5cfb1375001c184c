/** Stand-in for MPAndroidChart's ViewPortHandler: the content area and the zoom/scroll matrix. */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * The touch matrix scales and moves the plotted content, measured from the content area's top
 * left corner. Its scale is kept between 1 and the maximum, and its translation keeps the
 * content covering the area.
 */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();
    private final Matrix matrixTouch = new Matrix();
    private final float[] values = new float[9];
    private float maxScaleX = Float.MAX_VALUE;

    public void setMaximumScaleX(float scale) {
        this.maxScaleX = Math.max(1f, scale);
        limit();
    }

    public Matrix getMatrixTouch() {
        return matrixTouch;
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        contentRect.set(left, top, right, bottom);
        limit();
    }

    /** Keeps scale and translation inside their bounds. */
    public void limit() {
        matrixTouch.getValues(values);
        float sx = Math.max(1f, Math.min(maxScaleX, values[Matrix.MSCALE_X]));
        float sy = Math.max(1f, values[Matrix.MSCALE_Y]);
        float maxTx = contentRect.width() * (sx - 1f);
        float maxTy = contentRect.height() * (sy - 1f);
        values[Matrix.MSCALE_X] = sx;
        values[Matrix.MSCALE_Y] = sy;
        values[Matrix.MTRANS_X] = Math.min(0f, Math.max(-maxTx, values[Matrix.MTRANS_X]));
        values[Matrix.MTRANS_Y] = Math.min(0f, Math.max(-maxTy, values[Matrix.MTRANS_Y]));
        values[Matrix.MSKEW_X] = 0f;
        values[Matrix.MSKEW_Y] = 0f;
        matrixTouch.setValues(values);
    }

    public float getScaleX() {
        matrixTouch.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getScaleY() {
        matrixTouch.getValues(values);
        return values[Matrix.MSCALE_Y];
    }

    public float getTransX() {
        matrixTouch.getValues(values);
        return values[Matrix.MTRANS_X];
    }

    public float getTransY() {
        matrixTouch.getValues(values);
        return values[Matrix.MTRANS_Y];
    }

    /** Moves the content by dx pixels, within bounds. */
    public void translateX(float dx) {
        matrixTouch.postTranslate(dx, 0f);
        limit();
    }

    /** Sets the horizontal translation, within bounds. */
    public void setTransX(float tx) {
        matrixTouch.getValues(values);
        values[Matrix.MTRANS_X] = tx;
        matrixTouch.setValues(values);
        limit();
    }
}
