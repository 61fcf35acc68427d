// Stand-in for MPAndroidChart's PieDataSet (see com.github.mikephil.charting.charts.Chart).
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet {
    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }
}
