/*
 * Renders the app-bar options button and its dropdown for the place list, both driven by one
 * shared Boolean state. The button sets the state to true and the menu shows while it is true.
 * Dismissing the menu or picking an item sets it back to false. The menu items come from
 * SelectionDropdownItems, which receives the same list and state.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import ro.galsato.agentia.R

private class SelectionAppBarContent(
    private val places: List<ConsumptionPlaceItemViewModel>,
    private val showOptionsDropdown: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // With zero or one place nothing is drawn, so select all and deselect all are offered only
        // when there are two or more places.
        if (places.size > 1) {
            Box(modifier = Modifier.padding(end = 4.dp)) {
                IconButton(
                    onClick = remember(showOptionsDropdown) { ShowOptionsDropdownAction(showOptionsDropdown) }
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_dots),
                        contentDescription = null
                    )
                }

                // The menu is placed inside the Box with the button, so it appears next to that
                // button and 4 dp below. Reading the state's value here means any action that
                // flips it recomposes this menu.
                DropdownMenu(
                    expanded = showOptionsDropdown.value,
                    onDismissRequest = remember(showOptionsDropdown) { HideOptionsDropdownAction(showOptionsDropdown) },
                    offset = DpOffset(x = 0.dp, y = 4.dp),
                    content = {
                        SelectionDropdownItems(
                            places = places,
                            showOptionsDropdown = showOptionsDropdown
                        )(this)
                    }
                )
            }
        }
    }
}
