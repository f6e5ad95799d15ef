/*
 * Typed findViewById shortcuts; the result type is inferred from the caller's variable, so no cast
 * is written at the call site.
 */
package net.zenvevik.ui.util;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

public class Views {
    public static <T extends View> T findById(View view, int id) {
        return view.findViewById(id);
    }

    public static <T extends View> T findById(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static <T extends View> T findById(Fragment fragment, int id) {
        // A fragment has no view before its view is created or after it is destroyed, and lookups
        // then throw instead of returning null.
        if (fragment.getView() == null) {
            throw new RuntimeException("getView() is null in fragment " + fragment);
        }
        return fragment.getView().findViewById(id);
    }

    public static <T extends View> T findById(androidx.fragment.app.Fragment fragment, int id) {
        if (fragment.getView() == null) {
            throw new RuntimeException("getView() is null in fragment " + fragment);
        }
        return fragment.getView().findViewById(id);
    }
}
