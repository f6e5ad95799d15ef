package net.zenvevik.evo.drawer.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Holder for the runtime-retained annotations the drawer reads by reflection; every member is a
 * nested annotation type, so it is never instantiated for itself.
 */
public final class Debug {

    /**
     * Exposes a method in the drawer as an action.
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Action {
        /**
         * Optional label to override method name.
         */
        String label() default "";
    }

    /**
     * Exposes a field in the drawer for editing.
     *
     * @see IntValues
     * @see StringValues
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Editable {
        /**
         * Optional label to override field name.
         */
        String label() default "";

        /**
         * Optional custom method name for getting the field's value.
         */
        String getter() default "";

        /**
         * Optional custom method name for setting the field's value.
         */
        String setter() default "";

        /**
         * Force direct access via the field instead of getter and setter methods.
         */
        boolean forceDirectAccess() default false;

        /**
         * Marks the field for persisted storage.
         */
        boolean store() default false;
    }

    /**
     * Restricts the values of an {@link Editable} field to the provided {@code int[]}.
     *
     * @see Editable
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface IntValues {
        /**
         * Allowed values for the annotated field, offered as a fixed choice list instead of free
         * input.
         */
        int[] value();
    }

    /**
     * Restricts the values of an {@link Editable} field to the provided {@code String[]}.
     *
     * @see Editable
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface StringValues {
        /**
         * Allowed values for the annotated field; order here is the order the choices are offered.
         */
        String[] value();
    }

    /**
     * Traces the value of an annotated field or method in the drawer.
     */
    @Target({ElementType.FIELD, ElementType.METHOD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Trace {
        /**
         * Optional label to override field or method name.
         */
        String label() default "";
    }
}
