/*
 * Sets the refreshing flag, suspends for one second and then clears it inside the caller's
 * coroutine.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun refreshInvoices(refreshing: MutableState<Boolean>) {
    refreshing.value = true
    delay(1_000)
    refreshing.value = false
}
