/*
 * Single app-wide plain preferences store, backed by the file app_storage.pref and built with the
 * application context.
 */
package ro.galsato.agentia.storage

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppStorage @Inject constructor(
    @ApplicationContext private val context: Context
) : PreferencesStorage(context, "app_storage.pref")
