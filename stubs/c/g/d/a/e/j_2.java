// Stand-in: c.g.d.a.e.j_2 is MPAndroidChart's LineDataSet, its settings under their obfuscated
// names; j_2.a_2 = Mode.
package c.g.d.a.e;

import com.github.mikephil.charting.data.DataSet;
import java.util.List;

public class j_2 extends DataSet {
    public enum a_2 { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    /** axis dependency */
    public com.github.mikephil.charting.components.YAxis.AxisDependency d = com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT;
    /** highlight, draw circles, draw circle hole, draw values, draw filled */
    public boolean e = true;
    public boolean j = true;
    public boolean u = true;
    public boolean v = true;
    public boolean A;
    public boolean I = true;
    /** mode */
    public a_2 B = a_2.LINEAR;
    /** highlight colour, fill colour, fill alpha */
    public int t;
    public int x;
    public int y = 85;
    public int color;
    public float lineWidth = 1f;
    public float circleRadius = 4f;
    public float circleHoleRadius = 2f;

    public j_2(List<? extends h_2> entries, String label) {
        super(entries, label);
    }

    /** setColor */
    public void E0(int color) {
        this.color = color;
    }

    /** setLineWidth */
    public void J0(float width) {
        lineWidth = width;
    }

    /** setCircleHoleRadius */
    public void K0(float radius) {
        circleHoleRadius = radius;
    }

    /** setCircleRadius */
    public void L0(float radius) {
        circleRadius = radius;
    }
}
