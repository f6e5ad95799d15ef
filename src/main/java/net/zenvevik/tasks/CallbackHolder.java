/*
 * Groups the attach, completion and progress callback methods registered for one task type.
 */
package net.zenvevik.tasks;

import java.lang.reflect.Method;

final class CallbackHolder {

    final Class<?> taskType;
    Method attachMethod, completeMethod, progressMethod;

    CallbackHolder(Class<?> taskType) {
        this.taskType = taskType;
    }
}
