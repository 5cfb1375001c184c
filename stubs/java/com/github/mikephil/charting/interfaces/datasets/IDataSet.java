/** Stand-in for MPAndroidChart's IDataSet: what a chart reads from any data set. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    int getColor();

    boolean isDrawValuesEnabled();

    float getValueTextSize();

    int getHighLightColor();

    boolean isHighlightIndicatorsEnabled();

    float[] getHighlightDash();

    void calcMinMax();
}
