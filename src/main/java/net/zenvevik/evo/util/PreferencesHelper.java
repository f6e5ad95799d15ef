/*
 * Lists the app's shared preferences files by scanning the shared_prefs folder under the app's
 * data directory, keeping only .xml files and dropping that suffix.
 */
package net.zenvevik.evo.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PreferencesHelper {

    /**
     * The names of the app's shared preferences files, as getSharedPreferences takes them.
     */
    public static List<String> getPreferenceFiles(Context context) {
        List<String> names = new ArrayList<>();
        File[] files = new File(context.getApplicationInfo().dataDir, "shared_prefs").listFiles();
        // listFiles gives null when the folder does not exist yet, so an app with no preferences
        // gets an empty list.
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".xml")) {
                    // The suffix is four characters, so settings.xml gives settings.
                    names.add(file.getName().substring(0, file.getName().length() - 4));
                }
            }
        }
        return names;
    }
}
