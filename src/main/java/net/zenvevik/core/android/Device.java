package net.zenvevik.core.android;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

public final class Device {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The density bucket of the screen, e.g. "xhdpi"; a density above all buckets gives "xxxhdpi".
     */
    public static String getDensityString(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        // Upper bounds are the platform density levels 120, 160, 240, 320, 480; a dpi between them
        // takes the next bucket up, e.g. 200 gives "hdpi".
        if (dpi <= 120) return "ldpi";
        if (dpi <= 160) return "mdpi";
        if (dpi <= 240) return "hdpi";
        if (dpi <= 320) return "xhdpi";
        if (dpi <= 480) return "xxhdpi";
        return "xxxhdpi";
    }

    /**
     * Rooted when the build is signed with test keys or an su binary is installed.
     */
    public static boolean isDeviceRooted() {
        // TAGS may be null, so it is checked before contains.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) return true;
        for (String path : SU_PATHS) {
            // Any one existing path is enough; the last entry is an app package, not a binary.
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
