// Stand-in: c.g.d.a.d.a_2 is MPAndroidChart's AxisBase (see com.github.mikephil.charting.charts.Chart),
// its settings under their obfuscated field names.
package c.g.d.a.d;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class a_2 {
    /** enabled */
    public boolean a = true;
    /** label offset (px) */
    public float b;
    /** value formatter of the labels */
    public ValueFormatter f;
    /** label count */
    public int o = 6;
    /** granularity, and whether it is used */
    public float p = 1f;
    public boolean q;
    /** draw grid lines */
    public boolean r = true;
    /** custom minimum / maximum set */
    public boolean x;
    public boolean y;
    /** maximum, minimum, range */
    public float z;
    public float A;
    public float B;
}
