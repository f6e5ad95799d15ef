package ro.galsato.agentia.ui.dashboard

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Sets the refreshing flag, waits one second without blocking, then clears it.
 */
internal suspend fun refreshDashboard(refreshing: MutableState<Boolean>) {
    refreshing.value = true
    delay(1000)
    refreshing.value = false
}
