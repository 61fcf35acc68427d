// Stand-in for MPAndroidChart's AxisBase (see com.github.mikephil.charting.charts.Chart): an axis's
// settings.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    /** value formatter of the labels */
    public ValueFormatter valueFormatter;
    public int labelCount = 6;
    /** granularity, and whether it is used */
    public float granularity = 1f;
    public boolean granularityEnabled;
    public boolean drawGridLines = true;
    /** custom minimum / maximum set */
    public boolean customAxisMin;
    public boolean customAxisMax;
    /** maximum, minimum */
    public float axisMaximum;
    public float axisMinimum;

    public void setValueFormatter(ValueFormatter f) {
        valueFormatter = f;
    }

    /** Sets the label count, kept within 2 to 25. */
    public void setLabelCount(int count) {
        if (count > 25) {
            count = 25;
        }
        if (count < 2) {
            count = 2;
        }
        labelCount = count;
    }

    /** Sets the granularity and turns it on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }
}
