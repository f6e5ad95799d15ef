/*
 * Looks up a field or method and makes it accessible, returning null instead of throwing when the
 * member is missing. It also tests whether a class can be loaded by name.
 */
package net.zenvevik.core.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class Reflection {

    /**
     * declare picks getDeclaredField (any visibility, this class only) over getField (public,
     * inherited included).
     */
    public static Field getAccessibleField(Class<?> clazz, boolean declare, String name) {
        try {
            Field field = declare
                    ? clazz.getDeclaredField(name)
                    : clazz.getField(name);

            if(!field.isAccessible()) {
                field.setAccessible(true);
            }
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /**
     * signature must equal the parameter types exactly; no widening or boxing is applied.
     */
    public static Method getAccessibleMethod(Class<?> clazz, boolean declare, String name, Class<?>... signature) {
        try {
            Method method = declare
                    ? clazz.getDeclaredMethod(name, signature)
                    : clazz.getMethod(name, signature);

            if(!method.isAccessible()) {
                method.setAccessible(true);
            }
            return method;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static boolean classExists(String className) {
        try {
            // The one-argument forName also initializes the class, running its static
            // initializers.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
