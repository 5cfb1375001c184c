/*
 * CombinedChart that puts the highlight marker of a candle entry at the candle's high value; every
 * other kind of entry keeps the base class's marker position.
 */
package com.torrano.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * 蜡烛图表：选中某一天（或某一时段）时，标记框画在该蜡烛的最高点上方，而不是中间。
 */
public class MyCombinedChart extends CombinedChart {

    public MyCombinedChart(Context context) {
        super(context);
    }

    public MyCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {
            // Converts the entry's x and its high value into screen pixels, so the marker box sits
            // at the top of the candle.
            return getPixelForValues(e.getX(), ((CandleEntry) e).getHigh());
        }
        return super.getMarkerPosition(e, highlight);
    }
}
