/*
 * Holds the intent extra keys that MainActivity reads from notification intents, and the
 * composition local through which it supplies DeepLinks to the UI.
 */
@file:JvmName("MainActivityKt")

package ro.galsato.agentia.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import ro.galsato.agentia.services.noLocalProvidedFor

/**
 * MainActivity checks this extra before KEY_NOTIFICATION_ID; when it is present, its string is
 * transformed and emitted to deepLinksFlow.
 */
const val KEY_NOTIFICATION_DEEPLINK = "deepLink"
const val KEY_NOTIFICATION_ID = "notification_id"

/**
 * With no provider above a reader, the default lambda calls noLocalProvidedFor; MainActivity
 * provides it around appContent.
 */
val LocalDeepLinks: ProvidableCompositionLocal<DeepLinks> = staticCompositionLocalOf<DeepLinks> {
    noLocalProvidedFor("DeepLinks")
}
