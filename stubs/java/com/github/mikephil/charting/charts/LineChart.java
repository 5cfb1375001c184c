/** Stand-in for MPAndroidChart's LineChart: each data set drawn as a polyline. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Locale;

public class LineChart extends BarLineChartBase<LineData> {

    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        YAxis axis = plotAxis();
        RectF c = mViewPortHandler.getContentRect();
        float limitX = mXAxis.getAxisMinimum() + (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) * mPhaseX;
        for (ILineDataSet set : mData.getDataSets()) {
            // Entries are joined only by straight segments here; the library's LineChart can also
            // draw cubic or stepped lines.
            Path path = new Path();
            boolean started = false;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() > limitX) {
                    break;
                }
                float x = pixelX(e.getX());
                float y = pixelY(e.getY(), axis);
                if (!started) {
                    path.moveTo(x, y);
                    started = true;
                } else {
                    path.lineTo(x, y);
                }
            }
            mPathPaint.setStyle(Paint.Style.STROKE);
            mPathPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPathPaint.setColor(set.getColor());
            canvas.drawPath(path, mPathPaint);
            if (!set.isDrawCirclesEnabled() && !set.isDrawValuesEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() > limitX) {
                    break;
                }
                float x = pixelX(e.getX());
                if (x < c.left - dp(8f) || x > c.right + dp(8f)) {
                    continue;
                }
                float y = pixelY(e.getY(), axis);
                if (set.isDrawCirclesEnabled()) {
                    mPathPaint.setStyle(Paint.Style.FILL);
                    mPathPaint.setColor(set.getColor());
                    // This stub fixes the radii at 4 and 2 dp and the hole at white, while the
                    // library takes them from the set.
                    canvas.drawCircle(x, y, dp(4f), mPathPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPathPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, dp(2f), mPathPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    drawValueText(canvas, String.format(Locale.US, "%.1f", e.getY()), x, y, set);
                }
            }
        }
    }
}
