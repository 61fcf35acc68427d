package app.common;

import com.google.gson.internal.Primitives;

/** Gson's class helpers under the name the screens call them by. */
public final class GsonHelper {

    private GsonHelper() {
    }

    /** The class that holds a value of type: the wrapper of a primitive type, else type itself (Primitives.wrap). */
    public static <T> Class<T> wrap(Class<T> type) {
        return Primitives.wrap(type);
    }
}
