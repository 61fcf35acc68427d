// Stand-in: c.c.a.q.j.h_2 is the obfuscated name of com.bumptech.glide.request.target.Target, as
// handed to c.c.a.q.e_2 listeners; holds the real target.
package c.c.a.q.j;

import com.bumptech.glide.request.target.Target;

public class h_2<R> {
    public final Target<R> target;

    public h_2(Target<R> target) {
        this.target = target;
    }
}
