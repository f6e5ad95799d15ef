/*
 * Resets the providers state first, then empties the search field text.
 */
package ro.galsato.agentia.ui.more

import ro.galsato.agentia.ui.views.fields.FieldStateImpl

internal class ResetSearchAction(
    private val onResetProvidersState: () -> Unit,
    private val searchFieldState: FieldStateImpl,
) : () -> Unit {
    override fun invoke() {
        onResetProvidersState()
        searchFieldState.value = ""
    }
}
