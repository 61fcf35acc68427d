// Stand-in: c.h.a.c.o.n0 is the obfuscated name of the Play services Task implementation (see l_2).
package c.h.a.c.o;

import com.google.android.gms.tasks.Task;

public class n0<T> extends l_2<T> {
    public n0(Task<T> task) {
        super(task);
    }
}
