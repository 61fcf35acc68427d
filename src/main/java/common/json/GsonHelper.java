package common.json;

/** The class that Gson's answer is cast to: a primitive type's box, else the type itself. */
public final class GsonHelper {

    private GsonHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Class<T> wrap(Class<T> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return (Class<T>) Integer.class;
        if (type == long.class) return (Class<T>) Long.class;
        if (type == double.class) return (Class<T>) Double.class;
        if (type == float.class) return (Class<T>) Float.class;
        if (type == boolean.class) return (Class<T>) Boolean.class;
        if (type == short.class) return (Class<T>) Short.class;
        if (type == byte.class) return (Class<T>) Byte.class;
        if (type == char.class) return (Class<T>) Character.class;
        return (Class<T>) Void.class;
    }

    public static <T> Class<T> classOf(Class<T> type) {
        return wrap(type);
    }
}
