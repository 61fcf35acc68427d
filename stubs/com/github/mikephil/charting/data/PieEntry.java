// Stand-in for MPAndroidChart's PieEntry (see com.github.mikephil.charting.charts.Chart): a value with
// its label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }
}
