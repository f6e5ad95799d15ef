/*
 * Reads and writes one field of one object by reflection, going through the getter or setter when
 * one is given and through the Field itself when it is null; the two-argument constructor uses the
 * field alone for both.
 */
package net.zenvevik.evo.util.wrappers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A field of an object, read through its getter and written through its setter when they are
 * given, directly otherwise.
 */
public class FieldWrapper<T> implements ValueWrapper<T> {

    protected final Object object;
    protected final Field field;
    private final Method getter;
    private final Method setter;

    public FieldWrapper(Object object, Field field) {
        this(object, field, null, null);
    }

    public FieldWrapper(Object object, Field field, Method getter, Method setter) {
        this.object = object;
        this.field = field;
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        try {
            // The cast is unchecked, so a wrong T fails only where the caller uses the value.
            return (T) (getter != null ? getter.invoke(object) : field.get(object));
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, including an exception thrown inside the getter, reaches the
            // caller as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void set(T value) {
        try {
            if (setter != null) {
                setter.invoke(object, value);
            } else {
                // A direct write needs the field to be accessible to this code.
                field.set(object, value);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
