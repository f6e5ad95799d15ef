/*
 * Lets a drawer section be refreshed by reflectively calling a method on a caller-supplied object,
 * which is held only weakly so the section does not keep it alive. The method is set separately
 * and receives the refreshing activity as its single argument.
 */
package net.zenvevik.evo.drawer.sections;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.zenvevik.core.util.Logger;

/** A section that displays scanned widgets based on an object instance */
public class ScannerSection extends WidgetSection {

    private WeakReference<Object> object;
    private Method refreshMethod;

    public ScannerSection(String name, boolean isRefreshable, Object object) {
        super(name, isRefreshable);
        this.object = new WeakReference<>(object);
    }

    public void setRefreshMethod(Method refreshMethod) {
        this.refreshMethod = refreshMethod;
    }

    @Override
    public void onRefresh(Activity activity) {
        if (refreshMethod != null) {
            try {
                Object target = object.get();
                // Once the object is collected, an instance method has no receiver and the refresh
                // is skipped silently, while a static method still runs with a null target.
                if (target == null && !Modifier.isStatic(refreshMethod.getModifiers())) {
                    return;
                }
                refreshMethod.invoke(target, activity);
            } catch (IllegalAccessException | InvocationTargetException e) {
                Logger.e(e);
            }
        }
    }
}
