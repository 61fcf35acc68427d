// Stand-in: c.c.a.s.e_2 is the obfuscated name of com.bumptech.glide.util.Executors;
// a = mainThreadExecutor().
package c.c.a.s;

import com.bumptech.glide.util.Executors;
import java.util.concurrent.Executor;

public class e_2 {
    public static final Executor a = Executors.mainThreadExecutor();
}
