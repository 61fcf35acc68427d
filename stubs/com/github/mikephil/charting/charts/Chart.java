// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): a chart view that
// holds what the code gives it (data, description, legend, axes) and draws nothing of it; the
// obfuscated names it is reached by (c.g.d.*) are stand-ins beside it. w = the chart's animator.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class Chart extends View {
    /** mAnimator */
    public final c.g.d.a.a.a_2 w = new c.g.d.a.a.a_2(this);
    private final c.g.d.a.d.b_2 description = new c.g.d.a.d.b_2();
    private final Legend legend = new Legend();
    private c.g.d.a.e.f_2 data;
    public boolean usePercentValues;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c.g.d.a.d.b_2 getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(c.g.d.a.e.f_2 data) {
        this.data = data;
        invalidate();
    }

    public c.g.d.a.e.f_2 getData() {
        return data;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** The chart's legend; u = word wrap. */
    public static class Legend {
        public boolean a = true;
        public boolean u;
    }
}
