package common.json;

import com.google.gson.internal.Primitives;

/** The class to cast a Gson result with: a primitive's wrapper class, any other class itself. */
public class GsonHelper {

    public static <T> Class<T> wrap(Class<T> type) {
        return Primitives.wrap(type);
    }

    public static <T> Class<T> classOf(Class<T> type) {
        return Primitives.wrap(type);
    }
}
