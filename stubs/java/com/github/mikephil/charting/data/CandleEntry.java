/** Stand-in for MPAndroidChart's CandleEntry: one candle (shadow high/low, open, close). */
package com.github.mikephil.charting.data;

/**
 * One candle at x. Its y (used for picking and plain placement) is the middle of the shadow. The
 * type says which kind of reading the candle shows: 0 draws its value label with one decimal,
 * any other type as a whole number.
 */
public class CandleEntry extends Entry {

    private final float shadowHigh;
    private final float shadowLow;
    private final float open;
    private final float close;
    private final int type;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close, Object data, int type) {
        super(x, (shadowH + shadowL) / 2f, data);
        this.shadowHigh = shadowH;
        this.shadowLow = shadowL;
        this.open = open;
        this.close = close;
        this.type = type;
    }

    public float getHigh() {
        return shadowHigh;
    }

    public float getLow() {
        return shadowLow;
    }

    public float getOpen() {
        return open;
    }

    public float getClose() {
        return close;
    }

    public int getType() {
        return type;
    }
}
