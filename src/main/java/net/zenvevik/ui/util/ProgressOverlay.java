/*
 * Places a progress overlay layout on top of an activity's whole window by adding it to the decor
 * view, and removes it again.
 */
package net.zenvevik.ui.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zenvevik.ui.R;

public class ProgressOverlay {

    public static void show(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Any earlier overlay found under progress_hud_container is removed first, so repeated
        // calls keep at most one, as long as the inflated layout carries that id.
        hide(decorView);
        show(decorView);
    }

    public static void hide(Activity activity) {
        hide((ViewGroup) activity.getWindow().getDecorView());
    }

    private static void show(ViewGroup decorView) {
        View overlay = LayoutInflater.from(decorView.getContext())
                .inflate(R.layout.progress_overlay_container, decorView, false);
        decorView.addView(overlay);
    }

    private static void hide(ViewGroup decorView) {
        View overlay = decorView.findViewById(R.id.progress_hud_container);
        if (overlay != null) {
            decorView.removeView(overlay);
        }
    }
}
