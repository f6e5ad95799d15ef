/*
 * App-wide singleton of the encrypted store, backed by the file user_storage.pref and built with
 * the application context.
 */
package ro.galsato.agentia.storage

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserStorage @Inject constructor(
    @ApplicationContext private val context: Context
) : EncryptedPreferencesStorage(context, "user_storage.pref")
