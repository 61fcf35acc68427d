// Stand-in for MPAndroidChart's Legend (see com.github.mikephil.charting.charts.Chart).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public boolean wordWrapEnabled;

    public void setWordWrapEnabled(boolean enabled) {
        wordWrapEnabled = enabled;
    }
}
