// Stand-in: c.g.d.a.e.h_2 is MPAndroidChart's Entry: an x, y point.
package c.g.d.a.e;

public class h_2 {
    public final float x;
    public final float y;

    public h_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
