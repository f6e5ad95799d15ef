/*
 * Sets the refreshing flag for one second, suspending the caller, then clears it.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun refreshWithDelay(refreshing: MutableState<Boolean>) {
    refreshing.value = true

    delay(1000)

    refreshing.value = false
}
