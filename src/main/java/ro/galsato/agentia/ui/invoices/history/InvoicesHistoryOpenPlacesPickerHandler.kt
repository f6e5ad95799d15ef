/*
 * Sets the shared places-picker visibility flag to true; nothing here sets it back.
 */
package ro.galsato.agentia.ui.invoices.history

import androidx.compose.runtime.MutableState

internal class InvoicesHistoryOpenPlacesPickerHandler(private val showPlacesPickerDelegate: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showPlacesPickerDelegate.value = true
    }
}
