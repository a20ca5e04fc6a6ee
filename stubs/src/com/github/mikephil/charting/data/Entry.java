// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served by Maven.
package com.github.mikephil.charting.data;

/** One value of a data set (its x index is not used by this stand-in). */
public class Entry {
    private final float mVal;

    public Entry(float val, int xIndex) {
        mVal = val;
    }

    public float getVal() {
        return mVal;
    }
}
