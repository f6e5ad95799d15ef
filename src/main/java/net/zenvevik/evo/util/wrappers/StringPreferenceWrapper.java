/*
 * Binds one string key of a named private shared preferences file: get gives null when the key is
 * absent, and set writes in the background through apply.
 */
package net.zenvevik.evo.util.wrappers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A string value of a shared preferences file.
 */
public class StringPreferenceWrapper implements ValueWrapper<String> {

    private final SharedPreferences preferences;
    private final String key;

    public StringPreferenceWrapper(Context context, String file, String key) {
        this.preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        this.key = key;
    }

    @Override
    public String get() {
        return preferences.getString(key, null);
    }

    @Override
    public void set(String value) {
        // Putting null has the same effect as removing the key, so a later get gives null again.
        preferences.edit().putString(key, value).apply();
    }
}
