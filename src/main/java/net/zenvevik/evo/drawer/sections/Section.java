package net.zenvevik.evo.drawer.sections;

import android.app.Activity;

import net.zenvevik.evo.util.ViewWrapper;

/** A section of content displayed inside the drawer */
public abstract class Section extends ViewWrapper {

    /** Refreshes the section content */
    public void refresh(Activity activity) {
        // Base behaviour only forwards to the hook; subclasses may override this to add work
        // around it.
        onRefresh(activity);
    }

    /**
     * Called by {@link #refresh(android.app.Activity)}
     *
     * @see #refresh(android.app.Activity)
     */
    protected void onRefresh(Activity activity) {
    }
}
