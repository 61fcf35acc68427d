// Stand-in for MPAndroidChart's Description (see com.github.mikephil.charting.charts.Chart).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
