/** Stand-in for MPAndroidChart's CombinedData: holds the kinds of data a CombinedChart draws. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Only candle data is held; its sets are also this object's sets, so bounds and picking see them.
 */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private CandleData candleData;

    public CombinedData() {
        super();
    }

    public void setData(CandleData data) {
        this.candleData = data;
        notifyDataChanged();
    }

    public CandleData getCandleData() {
        return candleData;
    }

    @Override
    public void notifyDataChanged() {
        mDataSets.clear();
        if (candleData != null) {
            mDataSets.addAll(candleData.getDataSets());
        }
        calcMinMax();
    }
}
