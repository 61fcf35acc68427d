// Stand-in: c.c.a.m.u.e.c_2 is the obfuscated name of
// com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions; b() = withCrossFade().
package c.c.a.m.u.e;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class c_2 {
    public static DrawableTransitionOptions b() {
        return DrawableTransitionOptions.withCrossFade();
    }
}
