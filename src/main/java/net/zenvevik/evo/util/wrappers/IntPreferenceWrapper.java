/*
 * Binds one int key of a named private shared preferences file: get gives 0 when the key is
 * absent, and set writes in the background through apply.
 */
package net.zenvevik.evo.util.wrappers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * An int value of a shared preferences file; a missing one reads as 0.
 */
public class IntPreferenceWrapper implements ValueWrapper<Integer> {

    private final SharedPreferences preferences;
    private final String key;

    public IntPreferenceWrapper(Context context, String file, String key) {
        this.preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        this.key = key;
    }

    @Override
    public Integer get() {
        return preferences.getInt(key, 0);
    }

    @Override
    public void set(Integer value) {
        // A null value fails on unboxing before anything is written.
        preferences.edit().putInt(key, value).apply();
    }
}
