package net.zenvevik.evo.drawer.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the drawer section made for a class, and whether it has a refresh button.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DebugSection {

    /**
     * Has no default, so every use must give it.
     */
    String name();

    /**
     * Sections have a refresh button unless this is set false.
     */
    boolean refreshable() default true;

    /**
     * Marks the method, taking the activity, that is called when the section refreshes.
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface OnRefresh {
    }
}
