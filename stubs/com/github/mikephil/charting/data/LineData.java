// Stand-in for MPAndroidChart's LineData (see com.github.mikephil.charting.charts.Chart).
package com.github.mikephil.charting.data;

public class LineData extends ChartData {
}
