// Stand-in for MPAndroidChart's ChartData (see com.github.mikephil.charting.charts.Chart): its data
// sets and their y range; the value settings it is given go to each of its sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.List;

public class ChartData {
    private final List<IDataSet> dataSets = new ArrayList<>();
    public float yMin = Float.MAX_VALUE;
    public float yMax = -Float.MAX_VALUE;

    public List<IDataSet> getDataSets() {
        return dataSets;
    }

    /** Takes the set's values into the y range, then adds the set. */
    public void addDataSet(DataSet set) {
        for (Entry entry : set.entries) {
            yMin = Math.min(yMin, entry.y);
            yMax = Math.max(yMax, entry.y);
        }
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
