/*
 * Supplies the select-all and deselect-all entries of a dropdown as a composable extension on
 * ColumnScope, so it can only be called inside a column. Each click closes the dropdown through
 * the shared flag, then passes true or false to the caller's callback.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.fields.DropdownItem

class SelectionDropdownContent(
    private val showOptionsDropdown: MutableState<Boolean>,
    private val onToggleSelectionClick: (Boolean) -> Unit,
) {

    /**
     * The click lambdas are remembered, keyed on the flag and the callback, so they are recreated
     * only when either changes.
     */
    @Composable
    fun ColumnScope.DropdownContent() {
        // Select All option
        DropdownItem(
            title = stringResource(R.string.payment_select_all),
            onClick = remember(showOptionsDropdown, onToggleSelectionClick) {
                {
                    // The menu is hidden first, then true asks to select all.
                    showOptionsDropdown.value = false
                    onToggleSelectionClick(true)
                }
            },
            selected = false,
        )

        // Deselect All option
        DropdownItem(
            title = stringResource(R.string.payment_deselect_all),
            onClick = remember(showOptionsDropdown, onToggleSelectionClick) {
                {
                    // The same order as select-all applies here, with false asking to deselect
                    // all.
                    showOptionsDropdown.value = false
                    onToggleSelectionClick(false)
                }
            },
            selected = false,
        )
    }
}
