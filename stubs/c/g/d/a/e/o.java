// Stand-in: c.g.d.a.e.o is MPAndroidChart's PieEntry: a value with its label.
package c.g.d.a.e;

public class o extends h_2 {
    public final String label;

    public o(float value, String label) {
        super(0f, value);
        this.label = label;
    }
}
