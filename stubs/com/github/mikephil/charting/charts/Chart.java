// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): a chart view that
// holds what the code gives it (data, description, legend, axes) and draws nothing of it. The
// library's other classes the code reaches are stand-ins beside it, under their real names.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart extends View {
    protected final ChartAnimator mAnimator = new ChartAnimator(animation -> postInvalidate());
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private ChartData data;
    public boolean usePercentValues;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(ChartData data) {
        this.data = data;
        invalidate();
    }

    public ChartData getData() {
        return data;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }
}
