/*
 * Base class for drawer modules, built on ViewWrapper. It keeps the Application given at
 * construction and the current Activity, and it reaches the drawer through the static
 * EvoDrawer.get(). Subclasses supply a name and a refresh step.
 */
package net.zenvevik.evo.drawer.modules;

import android.app.Activity;
import android.app.Application;

import net.zenvevik.evo.drawer.EvoDrawer;
import net.zenvevik.evo.util.ViewWrapper;

public abstract class Module extends ViewWrapper {
    private Application application;
    protected Activity activity;

    protected Module(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public EvoDrawer getDrawer() {
        return EvoDrawer.get();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The field is set before the hook runs, so an override can already read getActivity().
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        onActivityChanged(activity);
    }

    protected void onActivityChanged(Activity activity) {
    }

    public abstract String getName();

    public abstract void onRefresh();
}
