// Stand-in for MPAndroidChart's LineChart (see Chart): holds its axes and data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class LineChart extends Chart {
    private final c.g.d.a.d.h_2 xAxis = new c.g.d.a.d.h_2();
    private final c.g.d.a.d.i_2 axisLeft = new c.g.d.a.d.i_2();
    private final c.g.d.a.d.i_2 axisRight = new c.g.d.a.d.i_2();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c.g.d.a.d.h_2 getXAxis() {
        return xAxis;
    }

    public c.g.d.a.d.i_2 getAxisLeft() {
        return axisLeft;
    }

    public c.g.d.a.d.i_2 getAxisRight() {
        return axisRight;
    }
}
