// Stand-in for MPAndroidChart's YAxis (see com.github.mikephil.charting.charts.Chart) and its
// AxisDependency.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
}
