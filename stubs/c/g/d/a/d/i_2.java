// Stand-in: c.g.d.a.d.i_2 is MPAndroidChart's YAxis; i_2.a_2 = AxisDependency.
package c.g.d.a.d;

public class i_2 extends c.g.d.a.d.a_2 {
    public enum a_2 { LEFT, RIGHT }
}
