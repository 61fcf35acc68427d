// Stand-in: c.h.d.w.a_2 is the obfuscated name of com.google.gson.reflect.TypeToken; an anonymous
// subclass new a_2<T>(){} reads its type T into field b (getType()), for Gson.fromJson(json, b).
package c.h.d.w;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class a_2<T> {
    /** type */
    public final Type b;

    protected a_2() {
        b = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
