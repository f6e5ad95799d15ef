/*
 * Reads the calling app's own package info from the PackageManager and exposes its version name
 * and version code, plus an SDK level check.
 */
package net.zenvevik.core.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Platform {

    /**
     * The package info of the calling app, with its meta data; it always exists for the app
     * itself.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // A miss is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * versionCode is deprecated in newer SDKs in favour of a long version code, so the warning is
     * suppressed here.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static boolean isIcsOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
