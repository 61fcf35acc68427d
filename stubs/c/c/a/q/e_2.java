// Stand-in: c.c.a.q.e_2 is the obfuscated name of com.bumptech.glide.request.RequestListener:
// b(...) = onLoadFailed, a(...) = onResourceReady (c.c.a.h_2.z hands the real calls on).
package c.c.a.q;

import c.c.a.m.a_2;
import c.c.a.m.s.r;
import c.c.a.q.j.h_2;

public interface e_2<R> {
    boolean b(r e, Object model, h_2<R> target, boolean isFirstResource);

    boolean a(R resource, Object model, h_2<R> target, a_2 dataSource, boolean isFirstResource);
}
