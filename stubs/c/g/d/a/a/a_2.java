// Stand-in: c.g.d.a.a.a_2 is MPAndroidChart's ChartAnimator (see com.github.mikephil.charting.charts
// .Chart): phaseY is animated; a = the update listener that redraws the chart.
package c.g.d.a.a;

import android.animation.ValueAnimator;
import android.view.View;

public class a_2 {
    public final ValueAnimator.AnimatorUpdateListener a;
    private float phaseY = 1f;

    public a_2(final View chart) {
        a = animation -> chart.postInvalidate();
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void setPhaseY(float phaseY) {
        this.phaseY = phaseY;
    }
}
