// Stand-in for MPAndroidChart's ChartData (see com.github.mikephil.charting.charts.Chart): its data
// sets; the value settings it is given go to each of its sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.List;

public class ChartData {
    private final List<IDataSet> dataSets = new ArrayList<>();

    public List<IDataSet> getDataSets() {
        return dataSets;
    }

    public void addDataSet(DataSet set) {
        dataSets.add(set);
    }

    public void setValueFormatter(ValueFormatter f) {
        for (IDataSet set : dataSets) {
            set.setValueFormatter(f);
        }
    }

    public void setValueTextColor(int color) {
        for (IDataSet set : dataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (IDataSet set : dataSets) {
            set.setDrawValues(enabled);
        }
    }
}
