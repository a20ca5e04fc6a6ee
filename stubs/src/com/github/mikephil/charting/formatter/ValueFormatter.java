// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served by Maven.
package com.github.mikephil.charting.formatter;

/** Turns a chart value into its label text. */
public interface ValueFormatter {
    String getFormattedValue(float value);
}
