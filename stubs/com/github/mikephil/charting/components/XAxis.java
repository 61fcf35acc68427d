// Stand-in for MPAndroidChart's XAxis (see com.github.mikephil.charting.charts.Chart) and its
// XAxisPosition.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition pos) {
        position = pos;
    }
}
