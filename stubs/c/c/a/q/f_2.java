// Stand-in: c.c.a.q.f_2 is the obfuscated name of com.bumptech.glide.request.RequestOptions;
// h(width, height) = override(width, height).
package c.c.a.q;

import com.bumptech.glide.request.RequestOptions;

public class f_2 extends RequestOptions {
    public f_2 h(int width, int height) {
        override(width, height);
        return this;
    }
}
