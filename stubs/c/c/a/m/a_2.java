// Stand-in: c.c.a.m.a_2 is the obfuscated name of com.bumptech.glide.load.DataSource, as handed to
// c.c.a.q.e_2 listeners; holds the real value.
package c.c.a.m;

import com.bumptech.glide.load.DataSource;

public class a_2 {
    public final DataSource source;

    public a_2(DataSource source) {
        this.source = source;
    }
}
