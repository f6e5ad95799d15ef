/*
 * Builds, for one listener class, a map from task type to the callback methods that handle it, by
 * reflecting over the class's own methods annotated with TaskCallback. Each qualifying method is
 * checked, then placed into a CallbackHolder slot chosen by its name and parameter count. The
 * finished map is cached per class, so later lookups skip the scan.
 */
package net.zenvevik.tasks;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import net.zenvevik.tasks.annotations.TaskCallback;

/**
 * Finds callback methods defined with {@link net.zenvevik.tasks.annotations.TaskCallback}
 */
public class CallbackMethodFinder {

    /**
     * Static and abstract methods are skipped even when annotated, because TaskHandler invokes
     * callbacks on a listener instance.
     */
    private static final int IGNORED_MODIFIERS = Modifier.STATIC | Modifier.ABSTRACT;

    private static final String
        METHOD_NAME_ATTACHED = "onTaskAttached",
        METHOD_NAME_COMPLETE = "onTaskComplete",
        METHOD_NAME_PROGRESS = "onTaskProgress";

    /**
     * Keyed by listener class. An entry is written only after a scan completes without throwing,
     * so a class with a bad definition is scanned again, and fails again, on every call.
     */
    private static final Map<Class<?>, Map<Class<?>, CallbackHolder>> CACHED_CALLBACKS = new HashMap<>();

    /**
     * Return a map of task types handled in the class and the CallbackHolder handling them
     */
    public static Map<Class<?>, CallbackHolder> findDefinedCallbacks(Class<?> clazz) {
        // Return from the cache
        Map<Class<?>, CallbackHolder> callbacks = CACHED_CALLBACKS.get(clazz);
        if (callbacks != null) {
            return callbacks;
        }

        callbacks = new HashMap<>();

        // Scan for callbacks
        for (Method method : clazz.getDeclaredMethods()) {
            // Only methods declared on the class itself are scanned, so annotated callbacks
            // inherited from a superclass are not found.
            if ((method.getModifiers() & IGNORED_MODIFIERS) == 0 &&
                    method.isAnnotationPresent(TaskCallback.class)) {
                String methodName = method.getName();
                Class<?>[] paramTypes = method.getParameterTypes();

                // The first parameter receives the task when the callback is invoked, so it must
                // be a Task subtype.
                if (paramTypes.length == 0 || !Task.class.isAssignableFrom(paramTypes[0])) {
                    throw new TaskException("Invalid parameters in task callback: " + methodName);
                }

                // Get all task types for the callbacks
                Class<?> taskType = paramTypes[0];
                // An empty annotation value means the method handles only its first parameter's
                // type; e.g. onTaskComplete(MyTask t) is registered under MyTask alone.
                Class<?>[] taskTypes = method.getAnnotation(TaskCallback.class).value();
                if (taskTypes.length == 0) {
                    taskTypes = new Class[]{taskType};
                }

                // Check if callback method is correct
                for (Class<?> tt : taskTypes) {
                    // Each listed type must be passable as the first argument; listing Task.class
                    // for a method whose first parameter is a Task subclass throws here.
                    if (!taskType.isAssignableFrom(tt)) {
                        throw new TaskException("Invalid argument type " + taskType + " in " + methodName);
                    }

                    // One method can fill the same slot in several holders; e.g. a value of
                    // {A.class, B.class} gives A and B the same completion method.
                    CallbackHolder holder = callbacks.get(tt);
                    if (holder == null) {
                        callbacks.put(tt, holder = new CallbackHolder(tt));
                    }

                    // Allow invoking non-public methods
                    method.setAccessible(true);

                    // Store method for task type
                    if (methodName.equals(METHOD_NAME_COMPLETE) && paramTypes.length <= 2) {
                        // Each slot holds one method per task type, so a second definition
                        // covering the same type throws.
                        if (holder.completeMethod != null) {
                            throw new TaskException("Multiple completion callback definitions for task " + tt);
                        }
                        holder.completeMethod = method;
                    } else if (methodName.equals(METHOD_NAME_ATTACHED) && paramTypes.length == 1) {
                        if (holder.attachMethod != null) {
                            throw new TaskException("Multiple attach callback definitions for task " + tt);
                        }
                        holder.attachMethod = method;
                    } else if (methodName.equals(METHOD_NAME_PROGRESS) && paramTypes.length <= 3) {
                        if (holder.progressMethod != null) {
                            throw new TaskException("Multiple progress callback definitions for task " + tt);
                        }
                        holder.progressMethod = method;
                    } else {
                        // Reached for any other name or a wrong parameter count: completion takes
                        // the task plus an optional result, attach takes only the task, and
                        // progress takes the task plus optional max and progress.
                        throw new TaskException("Incorrect task callback definition: " + methodName);
                    }
                }
            }
        }

        CACHED_CALLBACKS.put(clazz, callbacks);

        return callbacks;
    }
}
