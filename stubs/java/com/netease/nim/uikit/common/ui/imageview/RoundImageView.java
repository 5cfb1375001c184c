/** Stand-in for the NIM UIKit's RoundImageView: an ImageView drawn clipped to a rounded rectangle. */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture is first drawn as a plain ImageView would draw it (scale type, padding), into a
 * bitmap the size of the view; that bitmap is then painted through the view's shape. The corner
 * radii can be changed by subclasses.
 */
public class RoundImageView extends ImageView {

    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Path shape = new Path();
    private final RectF bounds = new RectF();
    private final float[] radii = new float[8];
    private Bitmap buffer;
    private Canvas bufferCanvas;

    public RoundImageView(Context context) {
        super(context);
        setCornerRadius(6f * context.getResources().getDisplayMetrics().density);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCornerRadius(6f * context.getResources().getDisplayMetrics().density);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCornerRadius(6f * context.getResources().getDisplayMetrics().density);
    }

    /** One radius, in pixels, for all four corners. */
    protected void setCornerRadius(float radius) {
        setCornerRadii(radius, radius, radius, radius);
    }

    /** Radii in pixels, clockwise from the top left corner. */
    protected void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    /** Builds the outline the picture is clipped to. */
    protected void buildShape(Path path, RectF rect) {
        path.addRoundRect(rect, radii, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (getDrawable() == null || w <= 0 || h <= 0) {
            super.onDraw(canvas);
            return;
        }
        if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
            buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
            shapePaint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        buffer.eraseColor(Color.TRANSPARENT);
        super.onDraw(bufferCanvas);
        bounds.set(0, 0, w, h);
        shape.reset();
        buildShape(shape, bounds);
        canvas.drawPath(shape, shapePaint);
    }
}
