// Stand-in: c.g.d.a.d.h_2 is MPAndroidChart's XAxis; E = its position (h_2.a_2 = XAxisPosition).
package c.g.d.a.d;

public class h_2 extends a_2 {
    public enum a_2 { TOP, BOTTOM }

    public a_2 E = a_2.TOP;
}
