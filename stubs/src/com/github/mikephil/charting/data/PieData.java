// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served by Maven.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/** A data set for a PieChart. Value labels are not drawn by this stand-in, so their formatter and colour are not kept. */
public class PieData {
    private final PieDataSet mDataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public void setValueFormatter(ValueFormatter formatter) {
    }

    public void setValueTextColor(int color) {
    }
}
