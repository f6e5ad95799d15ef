/*
 * Fills a non-refreshable section with the app's version name and code, a fixed drawer version and
 * every field declared on the app's BuildConfig class. The list is cleared on each attach so
 * repeated attaches do not duplicate rows.
 */
package net.zenvevik.evo.drawer.sections.builtin;

import android.app.Activity;

import java.lang.reflect.Field;

import net.zenvevik.core.android.Platform;
import net.zenvevik.core.util.Logger;
import net.zenvevik.evo.drawer.sections.WidgetSection;

/** Section displaying build and version information */
public class AppInfoSection extends WidgetSection {

    public AppInfoSection() {
        super("Build Information", false);
    }

    @Override
    public void onAttach(Activity activity) {
        clearWidgets();
        addTextWidget("Version", Platform.getAppVersionName(activity));
        addTextWidget("Code", String.valueOf(Platform.getAppVersionCode(activity)));
        addTextWidget("Drawer", "0.5.3");

        addBuildConfigInfo(activity.getPackageName());
    }

    private void addBuildConfigInfo(String packageName) {
        try {
            // BuildConfig is looked up under the activity's package name. If the class is not
            // found there, the error is logged and only the first three rows remain.
            Class<?> buildConfigClass = Class.forName(packageName + ".BuildConfig");
            for (Field field : buildConfigClass.getDeclaredFields()) {
                addTextWidget(getBuildConfigFieldName(field.getName()), String.valueOf(field.get(null)));
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            Logger.e(e);
        }
    }

    /**
     * Turns a constant name into a title: VERSION_NAME splits into VERSION and NAME, becomes "
     * Version Name" and is trimmed to "Version Name".
     */
    private String getBuildConfigFieldName(String name) {
        String[] parts = name.split("_");
        String result = "";
        for (String str : parts) {
            String f = str.substring(0, 1).toUpperCase();
            String n = str.substring(1).toLowerCase();
            result += " " + f + n;
        }
        return result.trim();
    }
}
