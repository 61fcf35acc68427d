// Stand-in: c.h.a.c.o.n is the obfuscated name of com.google.android.gms.tasks.TaskExecutors;
// a = MAIN_THREAD.
package c.h.a.c.o;

import com.google.android.gms.tasks.TaskExecutors;
import java.util.concurrent.Executor;

public class n {
    public static final Executor a = TaskExecutors.MAIN_THREAD;
}
