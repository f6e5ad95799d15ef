/*
 * App-private plain SharedPreferences store with the same typed get, set, delete and clear API as
 * the encrypted variant. The file name chooses which file each subclass uses.
 */
package ro.galsato.agentia.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

open class PreferencesStorage(context: Context, fileName: String) {

    /**
     * Protected so subclasses can read the underlying preferences directly.
     */
    protected val preferences: SharedPreferences =
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    operator fun <T> get(key: PrefKey<T>): T? {
        // A missing key returns null. If a value of another type is stored under the same name,
        // the typed getter throws ClassCastException.
        if (!preferences.contains(key.name)) return null
        return when (key) {
            is StringPrefKey -> preferences.getString(key.name, null)
            is BooleanPrefKey -> preferences.getBoolean(key.name, false)
            is IntPrefKey -> preferences.getInt(key.name, 0)
            is LongPrefKey -> preferences.getLong(key.name, 0)
            is FloatPrefKey -> preferences.getFloat(key.name, 0f)
            else -> error("Unsupported key: $key")
        } as T
    }

    /**
     * set persists with apply, so the disk write is asynchronous while reads see the value at
     * once. clear below uses a blocking commit.
     */
    operator fun <T> set(key: PrefKey<T>, value: T) {
        when (key) {
            is StringPrefKey -> preferences.edit().putString(key.name, value as String).apply()
            is BooleanPrefKey -> preferences.edit().putBoolean(key.name, value as Boolean).apply()
            is IntPrefKey -> preferences.edit().putInt(key.name, value as Int).apply()
            is LongPrefKey -> preferences.edit().putLong(key.name, value as Long).apply()
            is FloatPrefKey -> preferences.edit().putFloat(key.name, value as Float).apply()
            else -> error("Unsupported key: $key")
        }
    }

    fun delete(vararg keys: PrefKey<*>) {
        // All the keys are removed in one edit, which is written with apply.
        preferences.edit { keys.forEach { remove(it.name) } }
    }

    fun clear() {
        preferences.edit().clear().commit()
    }
}
