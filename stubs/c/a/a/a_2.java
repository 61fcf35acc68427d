// Stand-in: c.a.a.a_2 is the obfuscated name of com.amulyakhare.textdrawable.TextDrawable (itself a
// stand-in in stubs/): a() = builder(), a_2.b_2.a(text, color) = buildRound.
package c.a.a;

import com.amulyakhare.textdrawable.TextDrawable;

public class a_2 extends TextDrawable {
    public a_2(String text, int color) {
        super(text, color);
    }

    public interface b_2 {
        a_2 a(String text, int color);
    }

    public static b_2 a() {
        return a_2::new;
    }
}
