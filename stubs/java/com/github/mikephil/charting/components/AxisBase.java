/** Stand-in for MPAndroidChart's AxisBase: range, labels and grid of an axis. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private int labelCount = 6;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean customMin;
    private boolean customMax;
    private float customMinValue;
    private float customMaxValue;
    private float[] gridDash;
    private ValueFormatter valueFormatter;
    private final int gridColor = Color.rgb(220, 220, 220);
    private final int axisLineColor = Color.GRAY;

    /** The range in use, set by the chart from its data or the custom bounds. */
    protected float mAxisMinimum;
    protected float mAxisMaximum;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** Number of labels (and grid lines), between 2 and 25. */
    public void setLabelCount(int count) {
        this.labelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** Smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    public float getGranularity() {
        return granularity;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        customMinValue = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        customMaxValue = max;
    }

    /** Draws the grid lines dashed: dash and gap lengths in dp, then the phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public float[] getGridDash() {
        return gridDash;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * Sets the range from the data bounds; custom bounds win. The space fractions widen a range
     * that has no custom bound on that side.
     */
    public void calculate(float dataMin, float dataMax, float spaceBottom, float spaceTop) {
        float min = dataMin;
        float max = dataMax;
        if (min > max) {
            min = 0f;
            max = 1f;
        }
        float range = Math.abs(max - min);
        if (range == 0f) {
            range = Math.abs(max) == 0f ? 1f : Math.abs(max) * 0.1f;
            max += range / 2f;
            min -= range / 2f;
            range = max - min;
        }
        mAxisMinimum = customMin ? customMinValue : min - range * spaceBottom;
        mAxisMaximum = customMax ? customMaxValue : max + range * spaceTop;
        if (mAxisMaximum <= mAxisMinimum) {
            mAxisMaximum = mAxisMinimum + 1f;
        }
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Label values between from and to, as many as the label count allows. */
    public float[] computeLabels(float from, float to) {
        float range = Math.abs(to - from);
        if (range <= 0f || Float.isNaN(range) || Float.isInfinite(range)) {
            return new float[0];
        }
        double interval = range / (labelCount - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        int digit = (int) Math.round(interval / magnitude);
        interval = digit > 5 ? 10 * magnitude : Math.max(1, digit) * magnitude;
        if (granularityEnabled && interval < granularity) {
            interval = granularity;
        }
        if (granularityEnabled) {
            interval = Math.ceil(interval / granularity - 1e-6) * granularity;
        }
        double first = Math.ceil(from / interval - 1e-6) * interval;
        int n = 0;
        for (double v = first; v <= to + interval * 1e-6 && n < 100; v += interval) {
            n++;
        }
        float[] labels = new float[n];
        for (int i = 0; i < n; i++) {
            labels[i] = (float) (first + i * interval);
        }
        return labels;
    }

    /** The label text for a value: the formatter's, or the value with the decimals the step needs. */
    public String formatLabel(float value, float step) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value);
        }
        int decimals = step <= 0f || step >= 1f ? 0 : (int) Math.ceil(-Math.log10(step));
        return String.format(Locale.US, "%." + decimals + "f", value);
    }
}
