/*
 * Marks a method, kept at run time, with the Task subclasses it relates to; the list is empty
 * unless given.
 */
package net.zenvevik.tasks.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.zenvevik.tasks.Task;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TaskCallback {

    Class<? extends Task>[] value() default {};

}
