// Stand-in: c.g.d.a.e.i_2 is MPAndroidChart's LineData.
package c.g.d.a.e;

public class i_2 extends f_2 {
}
