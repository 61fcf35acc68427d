// Stand-in: c.h.a.c.o.l_2 is the obfuscated name of com.google.android.gms.tasks.Task; holds the
// real task: g(executor, l) = addOnSuccessListener, e(executor, l) = addOnFailureListener.
package c.h.a.c.o;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

public abstract class l_2<T> {
    public final Task<T> task;

    protected l_2(Task<T> task) {
        this.task = task;
    }

    public l_2<T> g(Executor executor, OnSuccessListener<? super T> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    public l_2<T> e(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }
}
