// Stand-in for MPAndroidChart's Entry (see com.github.mikephil.charting.charts.Chart): an x, y point.
package com.github.mikephil.charting.data;

public class Entry {
    public final float x;
    public final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
