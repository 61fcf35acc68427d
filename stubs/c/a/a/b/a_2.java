// Stand-in: c.a.a.b.a_2 is the obfuscated name of TextDrawable's ColorGenerator (a stand-in in
// stubs/); a = MATERIAL, a() = getRandomColor().
package c.a.a.b;

import com.amulyakhare.textdrawable.util.ColorGenerator;

public class a_2 {
    public static final a_2 a = new a_2();

    public int a() {
        return ColorGenerator.MATERIAL.getRandomColor();
    }
}
