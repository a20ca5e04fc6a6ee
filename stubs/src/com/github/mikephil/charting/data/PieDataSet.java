// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served by Maven.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The slices of a pie: entry values and one colour per slice (reused in turn). */
public class PieDataSet {
    private final List<Entry> mEntries;
    private List<Integer> mColors = new ArrayList<Integer>();
    private float mSliceSpace;

    public PieDataSet(List<Entry> yVals, String label) {
        mEntries = yVals;
    }

    public List<Entry> getYVals() {
        return mEntries;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public int getColor(int index) {
        return mColors.isEmpty() ? 0xFF999999 : mColors.get(index % mColors.size());
    }

    public void setSliceSpace(float degrees) {
        mSliceSpace = degrees;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /** Selected slices are not moved out by this stand-in. */
    public void setSelectionShift(float shift) {
    }
}
