// Stand-in: c.h.a.c.d.t.e_2.N0 is the obfuscated com.google.gson.internal.Primitives.wrap(Class),
// the inlined tail of Gson.fromJson(String, Class): (T) N0(X.class).cast(parsed). Callers pass
// model classes only, which wrap to themselves.
package c.h.a.c.d.t;

public class e_2 {
    public static <T> Class<T> N0(Class<T> type) {
        return type;
    }
}
