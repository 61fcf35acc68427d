// Stand-in: c.c.a.m.s.k_2 is the obfuscated name of com.bumptech.glide.load.engine.DiskCacheStrategy;
// a = DiskCacheStrategy.ALL.
package c.c.a.m.s;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class k_2 {
    public static final DiskCacheStrategy a = DiskCacheStrategy.ALL;
}
