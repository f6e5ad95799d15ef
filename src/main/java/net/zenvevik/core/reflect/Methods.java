/*
 * Finds methods by name and argument types, then invokes them reflectively. The invoke helpers
 * derive the types from the arguments through Types.getObjectTypes, search only the methods
 * declared by the given class, and make the match accessible before calling it.
 */
package net.zenvevik.core.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Methods {

    /**
     * canDeclare chooses getDeclaredMethods (any visibility, this class only) over getMethods
     * (public, inherited included). A null returnType accepts any return type. The first matching
     * method in array order is returned, or null if none matches.
     */
    public static Method findMatchingMethod(Class<?> clazz, boolean canDeclare, String name, Class<?> returnType, Class<?>... signature) {
        final Method[] methods = canDeclare
                ? clazz.getDeclaredMethods()
                : clazz.getMethods();

        for (Method method : methods) {
            if (!method.getName().equals(name)
                    || (returnType != null && !returnType.isAssignableFrom(method.getReturnType())))
                continue;

            Class<?>[] parameterTypes = method.getParameterTypes();
            if (parameterTypes.length != signature.length) {
                continue;
            }

            boolean isMatch = true;
            for (int j = 0; j < parameterTypes.length; j++) {
                // a null argument type matches any non-primitive parameter
                boolean matches = signature[j] == null
                        ? !parameterTypes[j].isPrimitive()
                        : (parameterTypes[j].isPrimitive() && parameterTypes[j] == Types.toPrimitiveType(signature[j]))
                                || parameterTypes[j].isAssignableFrom(signature[j]);
                if (!matches) {
                    isMatch = false;
                    break;
                }
            }

            if (isMatch) {
                return method;
            }
        }

        return null;
    }

    public static Object invoke(Object object, String methodName, Object... args) {
        // The runtime class of object is searched, so methods it only inherits are not found.
        return invoke(object.getClass(), object, methodName, Types.getObjectTypes(args), args);
    }

    public static Object invokeStatic(Class<?> type, String methodName, Object... args) {
        return invoke(type, null, methodName, Types.getObjectTypes(args), args);
    }

    public static Object invoke(Class<?> clazz, Object object, String methodName, Class<?>[] types, Object... args) {
        try {
            // When nothing matches, m is null and the next line fails with a NullPointerException.
            Method m = findMatchingMethod(clazz, true, methodName, null, types);
            m.setAccessible(true);
            return m.invoke(object, args);
        } catch (InvocationTargetException | IllegalAccessException e) {
            // Exceptions thrown by the target arrive wrapped in InvocationTargetException and are
            // wrapped again as unchecked.
            throw new RuntimeException(e);
        }
    }
}
