/*
 * Keeps the analytics and marketing consent flags as Compose state, filled from the user service's
 * preference stream and written back through its update call. The collector started at
 * construction overwrites a flag whenever an emission carries that option, and each action starts
 * its own coroutine.
 */
package ro.galsato.agentia.ui.prefsmanagement

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import javax.inject.Inject
import kotlinx.coroutines.launch
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.LOG

class UserPreferencesViewModel @Inject constructor(
    private val userService: UserService
) : BaseViewModel<Any>() {

    var analyticsChecked by mutableStateOf(false)

    var marketingChecked by mutableStateOf(false)

    init {
        // An emission that lacks an option leaves that flag as it is.
        launch {
            userService.getUserPreferences().collect {
                it.analytics?.let { option ->
                    analyticsChecked = option.enabled
                }
                it.marketing?.let { option ->
                    marketingChecked = option.enabled
                }
            }
        }
    }

    fun updateUserPreferences() {
        launch {
            try {
                userService.updateUserPreferences(analyticsChecked, marketingChecked)
            } catch (e: Exception) {
                // Ignore.
            }
        }
    }

    fun acceptUserPreferences() {
        launch {
            try {
                // The local flags stay unchanged here and follow only if the stream emits again.
                userService.updateUserPreferences(true, true)
            } catch (e: Exception) {
                // Ignore.
            }
        }
    }

    fun toggleAnalyticsPreferences() {
        launch {
            try {
                // The flag flips before the call, so a failed update still leaves the new value
                // shown.
                analyticsChecked = !analyticsChecked
                userService.updateUserPreferences(analyticsChecked, null)
            } catch (e: Exception) {
                // Ignore.
            }
        }
    }

    fun toggleMarketingPreferences() {
        launch {
            try {
                marketingChecked = !marketingChecked
                userService.updateUserPreferences(null, marketingChecked)
            } catch (e: Exception) {
                // Only this action logs its failure, and the others drop theirs silently.
                val log = LOG
                if (log.enabled) {
                    // 6 is the error priority
                    log.log(6, e.toString(), null)
                }
            }
        }
    }
}
