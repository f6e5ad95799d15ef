/*
 * Builds the two options menu entries, select all and deselect all, each backed by an action over
 * the same place list and dropdown state. Each action closes the menu before changing every
 * place's selected flag.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.fields.DropdownItem

internal class SelectionDropdownItems(
    private val places: List<ConsumptionPlaceItemViewModel>,
    private val showOptionsDropdown: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Runs the entries with the menu's column scope as receiver.
        scope.apply {
            // The actions are built anew on each composition rather than remembered. Both entries
            // pass selected as false, whatever the places' current state.
            DropdownItem(
                title = stringResource(R.string.add_consumption_place_select_all),
                onClick = SelectAllPlacesAction(
                    places = places,
                    showOptionsDropdown = showOptionsDropdown
                ),
                selected = false
            )

            DropdownItem(
                title = stringResource(R.string.add_consumption_place_deselect_all),
                onClick = DeselectAllPlacesAction(
                    places = places,
                    showOptionsDropdown = showOptionsDropdown
                ),
                selected = false
            )
        }
    }
}
