// Stand-in: c.c.a.m.u.g.c_2 is the obfuscated name of
// com.bumptech.glide.load.resource.gif.GifDrawable; holds the real drawable:
// e(count) = setLoopCount, d(callback) = registerAnimationCallback.
package c.c.a.m.u.g;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class c_2 {
    public final GifDrawable drawable;

    public c_2(GifDrawable drawable) {
        this.drawable = drawable;
    }

    public void e(int loopCount) {
        drawable.setLoopCount(loopCount);
    }

    public void d(Animatable2Compat.AnimationCallback callback) {
        drawable.registerAnimationCallback(callback);
    }
}
