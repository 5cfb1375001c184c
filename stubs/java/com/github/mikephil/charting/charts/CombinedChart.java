/** Stand-in for MPAndroidChart's CombinedChart: draws the CombinedData (here its candles). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;

import java.util.Locale;

/**
 * Candles are drawn as a shadow line from low to high and a body from open to close (or open and
 * close ticks when the body is off), each as wide as one x step less the set's bar space.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private DrawOrder[] mDrawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
    private boolean mDrawBarShadow;
    private boolean mHighlightFullBar;
    private final Paint mCandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            mDrawOrder = order;
        }
    }

    /**
     * This flag and the full-bar highlight flag below are stored but never read in this stub,
     * which draws no bars; the library uses them for bar shadows and highlighting.
     */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBar = enabled;
    }

    @Override
    protected float getXRangePadding() {
        return mData != null && mData.getCandleData() != null ? 0.5f : 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // In this stub only candle data is drawn; the library's CombinedChart also draws bar,
        // bubble, line and scatter data in the draw order.
        for (DrawOrder order : mDrawOrder) {
            if (order == DrawOrder.CANDLE && mData.getCandleData() != null) {
                drawCandles(canvas, mData.getCandleData());
            }
        }
    }

    private void drawCandles(Canvas canvas, CandleData candleData) {
        YAxis axis = plotAxis();
        float limitX = mXAxis.getAxisMinimum() + (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) * mPhaseX;
        for (CandleDataSet set : candleData.getDataSets()) {
            float unit = unitWidth();
            float half = unit * (1f - 2f * set.getBarSpace()) / 2f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                CandleEntry e = set.getEntryForIndex(i);
                if (e.getX() > limitX) {
                    continue;
                }
                float x = pixelX(e.getX());
                float high = pixelY(e.getHigh(), axis);
                float low = pixelY(e.getLow(), axis);
                float open = pixelY(e.getOpen(), axis);
                float close = pixelY(e.getClose(), axis);
                mCandlePaint.setStyle(Paint.Style.STROKE);
                mCandlePaint.setStrokeWidth(dp(1f));
                mCandlePaint.setColor(set.getShadowColor());
                canvas.drawLine(x, high, x, low, mCandlePaint);
                mCandlePaint.setColor(set.getColor());
                if (set.getShowCandleBar()) {
                    float top = Math.min(open, close);
                    float bottom = Math.max(open, close);
                    if (bottom - top < dp(2f)) {
                        float mid = (top + bottom) / 2f;
                        top = mid - dp(1f);
                        bottom = mid + dp(1f);
                    }
                    mCandlePaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(x - half, top, x + half, bottom, mCandlePaint);
                } else {
                    canvas.drawLine(x - half, open, x, open, mCandlePaint);
                    canvas.drawLine(x, close, x + half, close, mCandlePaint);
                }
                if (set.isDrawValuesEnabled()) {
                    drawValueText(canvas, format(e.getHigh(), e.getType()), x, high, set);
                }
            }
        }
    }

    private static String format(float value, int type) {
        if (type == 0) {
            return String.format(Locale.US, "%.1f", value);
        }
        return String.valueOf(Math.round(value));
    }
}
