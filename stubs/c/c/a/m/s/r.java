// Stand-in: c.c.a.m.s.r is the obfuscated name of com.bumptech.glide.load.engine.GlideException,
// as handed to c.c.a.q.e_2 listeners; the real exception is its cause.
package c.c.a.m.s;

public class r extends Exception {
    public r(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
