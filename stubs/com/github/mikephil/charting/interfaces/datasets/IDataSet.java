// Stand-in for MPAndroidChart's IDataSet (see com.github.mikephil.charting.charts.Chart): the value
// settings ChartData hands on to each of its sets.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet {
    void setValueFormatter(ValueFormatter f);

    void setValueTextColor(int color);

    void setDrawValues(boolean enabled);
}
