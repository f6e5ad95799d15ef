/*
 * Extends FieldWrapper so each value set is also saved as text in the evo_drawer_fields
 * preferences file, and any saved text is parsed and written back into the field when the wrapper
 * is constructed.
 */
package net.zenvevik.evo.util.wrappers;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A FieldWrapper whose value is kept in shared preferences: each value set is stored, and a
 * stored value is put back into the field when the wrapper is made.
 */
public class StoredFieldWrapper<T> extends FieldWrapper<T> {

    private static final String PREFERENCES = "evo_drawer_fields";

    private final SharedPreferences preferences;
    private final String key;

    public StoredFieldWrapper(Application application, Object object, Field field, Method getter, Method setter) {
        super(object, field, getter, setter);
        preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // The key is the declaring class's full name plus the field name, e.g.
        // com.example.Config.debug, so the same field of two objects shares one stored value.
        key = field.getDeclaringClass().getName() + "." + field.getName();
        String stored = preferences.getString(key, null);
        if (stored != null) {
            // super.set writes the field without saving again, since the stored text is already
            // there.
            super.set(parse(stored));
        }
    }

    @Override
    public void set(T value) {
        super.set(value);
        // Null removes the key, so the next construction leaves the field as it is.
        if (value == null) preferences.edit().remove(key).apply();
        else preferences.edit().putString(key, String.valueOf(value)).apply();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private T parse(String text) {
        Class<?> type = field.getType();
        if (type == boolean.class || type == Boolean.class) return (T) Boolean.valueOf(text);
        // A stored text that is no longer a valid int, or no longer an enum constant's name, makes
        // the constructor throw.
        if (type == int.class || type == Integer.class) return (T) Integer.valueOf(text);
        if (type.isEnum()) return (T) Enum.valueOf((Class<Enum>) type, text);
        // Any other field type receives the stored text as a String.
        return (T) text;
    }
}
