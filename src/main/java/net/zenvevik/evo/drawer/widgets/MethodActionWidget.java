/*
 * Calls a reflected method without arguments on a given object when the button is pressed.
 */
package net.zenvevik.evo.drawer.widgets;

import java.lang.reflect.Method;

/** An action that calls a method without arguments on an object. */
public class MethodActionWidget extends ActionWidget {

    private final Method method;
    private final Object object;

    public MethodActionWidget(String label, Method method, Object object) {
        super(label);
        this.method = method;
        this.object = object;
    }

    @Override
    protected void run() {
        try {
            method.invoke(object);
        } catch (ReflectiveOperationException e) {
            // This covers both an inaccessible method and an exception thrown inside the method;
            // either is rethrown unchecked, since run declares no exceptions.
            throw new RuntimeException(e);
        }
    }
}
