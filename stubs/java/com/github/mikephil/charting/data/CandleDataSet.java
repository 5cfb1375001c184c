/** Stand-in for MPAndroidChart's CandleDataSet: candles with their shadow and body options. */
package com.github.mikephil.charting.data;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> {

    private int shadowColor = -1;
    private boolean shadowColorSet;
    private float barSpace = 0.1f;
    private boolean showCandleBar = true;

    public CandleDataSet(List<CandleEntry> values, String label) {
        super(values, label);
    }

    @Override
    protected float lowOf(CandleEntry e) {
        return e.getLow();
    }

    @Override
    protected float highOf(CandleEntry e) {
        return e.getHigh();
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
        this.shadowColorSet = true;
    }

    /** The shadow colour, or the set's colour when none was given. */
    public int getShadowColor() {
        return shadowColorSet ? shadowColor : getColor();
    }

    /** Space left free on each side of a candle, as a fraction of one x step (0 to 0.45). */
    public void setBarSpace(float space) {
        this.barSpace = Math.max(0f, Math.min(0.45f, space));
    }

    public float getBarSpace() {
        return barSpace;
    }

    public void setShowCandleBar(boolean show) {
        this.showCandleBar = show;
    }

    public boolean getShowCandleBar() {
        return showCandleBar;
    }
}
