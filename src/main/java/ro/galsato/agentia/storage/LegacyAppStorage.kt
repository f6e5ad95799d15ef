/*
 * Plain preferences singleton over the file app.prefs, built with the application context.
 */
package ro.galsato.agentia.storage

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LegacyAppStorage @Inject constructor(
    @ApplicationContext private val context: Context
) : PreferencesStorage(context, "app.prefs")

/**
 * Top-level key for the String stored under "token" in that file.
 */
val KEY_LEGACY_AUTH_TOKEN = StringPrefKey("token")
