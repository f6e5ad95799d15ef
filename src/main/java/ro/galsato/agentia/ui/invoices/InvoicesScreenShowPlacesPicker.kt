/*
 * Opens the places picker by setting a shared Compose state flag to true.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.runtime.MutableState

internal class InvoicesScreenShowPlacesPicker(
    private val showPlacesPicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Writing the MutableState makes composables that read it recompose.
        showPlacesPicker.value = true
    }
}
