package net.zenvevik.evo.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Owns one view of the drawer: creates it (from getLayoutId by default), keeps it, and hears when
 * the drawer attaches to or detaches from an activity.
 */
public abstract class ViewWrapper {
    private View view;

    /**
     * 0 means no layout, so a subclass that keeps this default overrides onCreateView.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Each call builds a new view and replaces the one kept.
     */
    public View createView(Context context, ViewGroup container) {
        // The view is stored before onViewCreated runs, so getView and getContext already work
        // inside it.
        view = onCreateView(context, container);
        onViewCreated(view);
        return view;
    }

    protected View onCreateView(Context context, ViewGroup container) {
        return LayoutInflater.from(context).inflate(getLayoutId(), container, false);
    }

    protected void onViewCreated(View view) {
    }

    public View getView() {
        return view;
    }

    /**
     * The context of the created view, null before createView.
     */
    public Context getContext() {
        return view == null ? null : view.getContext();
    }

    public void onAttach(Activity activity) {
    }

    public void onDetach(Activity activity) {
    }
}
