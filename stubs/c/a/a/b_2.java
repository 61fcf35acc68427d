// Stand-in: c.a.a.b_2.a_2 is TextDrawable's ColorGenerator under an obfuscated name (package
// util written as class b_2); a = MATERIAL.
package c.a.a;

import com.amulyakhare.textdrawable.util.ColorGenerator;

public class b_2 {
    public static class a_2 {
        public static final ColorGenerator a = ColorGenerator.MATERIAL;
    }
}
