// Stand-in: c.c.a.q.k.d_2 is the obfuscated name of
// com.bumptech.glide.request.transition.Transition; holds the real one (may be null).
package c.c.a.q.k;

import com.bumptech.glide.request.transition.Transition;

public class d_2 {
    public final Transition<?> transition;

    public d_2(Transition<?> transition) {
        this.transition = transition;
    }
}
