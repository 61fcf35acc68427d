// Stand-in for MPAndroidChart's PieData (see com.github.mikephil.charting.charts.Chart), holding its
// one data set.
package com.github.mikephil.charting.data;

public class PieData extends ChartData {
    public PieData(PieDataSet dataSet) {
        addDataSet(dataSet);
    }
}
