// Stand-in for MPAndroidChart's ValueFormatter (see com.github.mikephil.charting.charts.Chart): the
// text of a value or axis label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
