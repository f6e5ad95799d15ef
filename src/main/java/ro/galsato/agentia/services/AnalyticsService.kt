package ro.galsato.agentia.services

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.staticCompositionLocalOf
import javax.inject.Inject
import javax.inject.Singleton
import ro.galsato.agentia.utils.LOG

/**
 * The app's analytics: events and user properties go to the log, and only while the user allows
 * analytics (setAnalyticsEnabled, from the user's preferences). No analytics SDK is in the build.
 */
@Singleton
class AnalyticsService @Inject constructor() {
    private var enabled = false
    /**
     * Properties are kept whether or not analytics is enabled. Setting a null value stores the key
     * with null rather than removing it.
     */
    private val userProperties = mutableMapOf<String, String?>()

    fun setAnalyticsEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun logEvent(name: String, params: AnalyticsParams.() -> Unit = {}) {
        // While disabled, events are dropped, not queued, so turning analytics on later does not
        // replay them.
        if (!enabled) return
        val values = AnalyticsParams().apply(params).values
        LOG.tag("Analytics").i { "$name $values $userProperties" }
    }

    fun sendEvent(name: String, params: AnalyticsParams.() -> Unit = {}) = logEvent(name, params)

    fun reportEvent(name: String) = logEvent(name)

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    fun clearUserProperties() {
        userProperties.clear()
    }
}

class AnalyticsParams {
    val values = mutableMapOf<String, Any?>()

    fun value(name: String, value: Any?) {
        values[name] = value
    }
}

object AnalyticsUserProperties {
    fun formatBoolean(value: Boolean) = if (value) "yes" else "no"
}

val LocalAnalyticsService = staticCompositionLocalOf<AnalyticsService> {
    noLocalProvidedFor("AnalyticsService")
}

/**
 * Logs a screen view once per screen name while the screen is in composition.
 */
@Composable
fun TrackScreen(name: String) {
    val analyticsService = LocalAnalyticsService.current
    // Keyed on name, so recompositions with the same name log nothing and a new name logs again.
    LaunchedEffect(name) {
        analyticsService.logEvent("screen_view") { value("screen_name", name) }
    }
}

/**
 * Thrown when a composable reads a local that has no provider above it.
 */
fun noLocalProvidedFor(name: String): Nothing = error("CompositionLocal $name not provided")
