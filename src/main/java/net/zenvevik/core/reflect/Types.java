package net.zenvevik.core.reflect;

import java.util.HashMap;
import java.util.Map;

public final class Types {

    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<Class<?>, Class<?>> PRIMITIVES = new HashMap<>();

    static {
        PRIMITIVES.put(Boolean.class, boolean.class);
        PRIMITIVES.put(Byte.class, byte.class);
        PRIMITIVES.put(Character.class, char.class);
        PRIMITIVES.put(Short.class, short.class);
        PRIMITIVES.put(Integer.class, int.class);
        PRIMITIVES.put(Long.class, long.class);
        PRIMITIVES.put(Float.class, float.class);
        PRIMITIVES.put(Double.class, double.class);
    }

    /**
     * The primitive type of a wrapper class, e.g. int for Integer; null for any other class.
     */
    public static Class<?> toPrimitiveType(Class<?> type) {
        // Primitives and Void are not keys, so int.class also gives null.
        return PRIMITIVES.get(type);
    }

    /**
     * The class of each object, null for a null object.
     */
    public static Class<?>[] getObjectTypes(Object... objects) {
        // A lone null argument arrives as a null array, and objects.length then throws.
        Class<?>[] types = new Class<?>[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // Null elements give null, so the result keeps the length and order of the arguments.
            types[i] = objects[i] == null ? null : objects[i].getClass();
        }
        return types;
    }
}
