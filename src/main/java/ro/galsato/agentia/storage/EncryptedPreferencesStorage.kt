/*
 * Stores typed key-value pairs in an encrypted SharedPreferences file. A keystore-backed master
 * key is built first and then used to open the file. get and set dispatch on the PrefKey subtype
 * to the matching typed accessor.
 */
package ro.galsato.agentia.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

open class EncryptedPreferencesStorage(context: Context, fileName: String) {
    /**
     * The master key must exist before the preferences are created, and false lets it be used
     * without the user authenticating.
     */
    private val masterKey: MasterKey = MasterKey.Builder(context).run {
        setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        setUserAuthenticationRequired(false)
        build()
    }

    /**
     * Key names use deterministic AES256_SIV, so the same name maps to the same stored entry and
     * contains and lookups by name work.
     */
    private val preferences: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        fileName,
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )

    operator fun <T> get(key: PrefKey<T>): T? {
        // A missing key yields null, so the type defaults below are never returned for an absent
        // entry.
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
        val editor = preferences.edit()
        keys.forEach {
            editor.remove(it.name).commit()
        }
    }

    fun clear() {
        preferences.edit().clear().commit()
    }
}
