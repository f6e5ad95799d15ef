/*
 * Lists device and display facts: build brand, model and release, pixel resolution, density, the
 * configuration's dp sizes, font scale and locale, API level and a root check. All values are read
 * once in the constructor from the given context. The section cannot be refreshed, so it keeps
 * showing the state at construction.
 */
package net.zenvevik.evo.drawer.sections.builtin;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import net.zenvevik.core.android.Device;
import net.zenvevik.evo.drawer.sections.WidgetSection;

/** Section that displays information about the platform environment */
public class PlatformInfoSection extends WidgetSection {

    public PlatformInfoSection(Context context) {
        super("Platform Information", false);
        initWidgets(context);
    }

    private void initWidgets(Context context) {
        Configuration config = context.getResources().getConfiguration();

        addTextWidget("Brand", Build.BRAND);
        addTextWidget("Model", Build.MODEL);
        addTextWidget("Resolution", getResolution(context));
        addTextWidget("Density", getDensity(context));
        addTextWidget("Screen Width", String.valueOf(config.screenWidthDp) + "dp");
        addTextWidget("Screen Height", String.valueOf(config.screenHeightDp) + "dp");
        addTextWidget("Smallest Width", String.valueOf(config.smallestScreenWidthDp) + "dp");
        addTextWidget("Font Scale", String.valueOf(config.fontScale));
        addTextWidget("Locale", config.locale.toString());
        addTextWidget("Version", Build.VERSION.RELEASE + " " + Build.ID);
        addTextWidget("API", String.valueOf(Build.VERSION.SDK_INT));
        addTextWidget("Rooted", String.valueOf(Device.isDeviceRooted()));
    }

    private String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Height comes first, so a display 1080 pixels wide and 1920 tall gives "1920x1080".
        return metrics.heightPixels + "x" + metrics.widthPixels;
    }

    private String getDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Combines the raw dpi with its named bucket, so 480 gives "480dpi (xxhdpi)".
        return metrics.densityDpi + "dpi (" + getDensityCategory(metrics) + ")";
    }

    private String getDensityCategory(DisplayMetrics metrics) {
        // Only exact matches to the listed constants get a bucket name, and any in-between dpi
        // such as 420 falls through to "unknown".
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                return "ldpi";
            case DisplayMetrics.DENSITY_MEDIUM:
                return "mdpi";
            case DisplayMetrics.DENSITY_TV:
                return "tvdpi";
            case DisplayMetrics.DENSITY_HIGH:
                return "hdpi";
            case DisplayMetrics.DENSITY_XHIGH:
                return "xhdpi";
            case DisplayMetrics.DENSITY_XXHIGH:
                return "xxhdpi";
            case DisplayMetrics.DENSITY_XXXHIGH:
                return "xxxhdpi";
        }
        return "unknown";
    }

}
