package net.zenvevik.core.dev;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

import net.zenvevik.core.util.Logger;

public final class DevUtils {

    private static Boolean debugBuild;

    /**
     * Checks whether the app is compiled as debug build.
     * This will check the BuildConfig class in the application package for
     * a field called DEBUG.
     * @param context The application context.
     * @return True if the app is compiled in debug mode.
     */
    public static boolean isDebugBuild(Context context) {
        // The result is cached for the process after the first lookup, including a false from a
        // failed lookup.
        if (debugBuild != null) {
            return debugBuild;
        }

        try {
            // Looks up BuildConfig under the package name, so this reports false when the package
            // name differs from the BuildConfig package.
            Class<?> c = Class.forName(context.getPackageName() + ".BuildConfig");
            Field f = c.getDeclaredField("DEBUG");
            f.setAccessible(true);
            debugBuild = f.get(null).equals(true);

        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            Logger.v(e);
            debugBuild = false;
        }

        return debugBuild;
    }

    /**
     * Forces device screen to turn on.
     * This will force turn screen on and unlock the device.
     * @param activity Activity for which to perform this action.
     */
    public static void turnScreenOn(Activity activity) {
        turnScreenOn(activity, false);
    }

    /**
     * Same as {@link #turnScreenOn(Activity)} with additional hint to keep screen on.
     * @param activity Activity for which to perform this action
     * @param keepScreenOn True if you do NOT want screen to timeout.
     */
    public static void turnScreenOn(Activity activity, boolean keepScreenOn) {
        Window window = activity.getWindow();

        // These flags take effect for this window only, so the activity must be showing for the
        // screen to wake.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        if(keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }



}
