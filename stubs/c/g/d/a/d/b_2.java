// Stand-in: c.g.d.a.d.b_2 is MPAndroidChart's Description: a = enabled, d = text size.
package c.g.d.a.d;

public class b_2 {
    public boolean a = true;
    public float d;
}
