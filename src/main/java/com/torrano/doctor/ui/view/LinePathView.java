/*
 * Records a finger-drawn signature: touch events grow a smoothed Path that onDraw shows live, and
 * lifting the finger stamps that stroke onto an off-screen bitmap sized to the view in
 * onSizeChanged. The bitmap holds every finished stroke, so clear() and save() work on it alone,
 * and save() throws until the view has had a positive size.
 */
package com.torrano.doctor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;

/**
 * 手写签名板：手指划过的笔迹画在一张与控件同大的透明图上。
 * clear() 清空，getTouched() 表示清空后是否写过，save() 取出白底的签名图片。
 */
public class LinePathView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Holds every finished stroke; stays null until onSizeChanged first sees a positive width and
     * height.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    /**
     * Previous touch point, used as the control point of the next curve segment.
     */
    private float lastX;
    private float lastY;
    /**
     * 清空后是否写过
     */
    private boolean isTouched = false;

    public LinePathView(Context context) {
        super(context);
        init();
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinePathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(10);
    }

    /**
     * 画笔宽度（像素）
     */
    public void setPaintWidth(int width) {
        // Zero or a negative width falls back to 10 px; strokes already stamped on the bitmap keep
        // the width they were drawn with.
        paint.setStrokeWidth(width > 0 ? width : 10);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = cacheBitmap;
        // A resize creates a new bitmap and copies the old strokes to its top-left corner, so
        // shrinking the view crops them.
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        if (old != null) {
            // 尺寸变化时保留已写的笔迹
            cacheCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                disallowParentIntercept(true);
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Midpoint smoothing: the last point is the control point and the midpoint of the
                // last and current points is the end, e.g. last (0,0) and now (10,20) give a curve
                // ending at (5,10), so the line bends smoothly instead of cornering.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                // Only a move sets the flag, so a bare tap leaves getTouched() false.
                isTouched = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(x, y);
                // Without a cache canvas the stroke is dropped when the path is reset below.
                if (cacheCanvas != null) {
                    cacheCanvas.drawPath(path, paint);
                }
                path.reset();
                disallowParentIntercept(false);
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 写字时不让外层滚动控件抢走触摸
     */
    private void disallowParentIntercept(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * 清空签名
     */
    public void clear() {
        // Erasing keeps the bitmap and its size; save() puts the white background underneath.
        if (cacheBitmap != null) {
            cacheBitmap.eraseColor(Color.TRANSPARENT);
        }
        path.reset();
        isTouched = false;
        invalidate();
    }

    /**
     * 清空后是否写过
     */
    public boolean getTouched() {
        return isTouched;
    }

    /**
     * 取出签名：白底、与签名板同大的图片
     */
    public Bitmap save() throws IOException {
        if (cacheBitmap == null) {
            throw new IOException("签名板还没有显示");
        }
        // A separate bitmap, so later clear() calls or new strokes leave the returned image
        // unchanged.
        Bitmap out = Bitmap.createBitmap(cacheBitmap.getWidth(), cacheBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(cacheBitmap, 0, 0, null);
        return out;
    }
}
