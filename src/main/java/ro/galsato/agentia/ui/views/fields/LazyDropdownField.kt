/*
 * Shows a text field that opens a scrolling dropdown of the field state's items when clicked.
 * Picking an item passes it to onItemSelect and closes the menu. Whether the menu is open is kept
 * only in local remembered state.
 */
package ro.galsato.agentia.ui.views.fields

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.ui.views.LazyDropdownMenu

@Composable
fun LazyDropdownField(
    modifier: Modifier = Modifier,
    fieldState: DropdownState,
    @StringRes labelResId: Int,
    menuPadding: PaddingValues = PaddingValues(horizontal = 20.dp),
) {
    // Kept across recompositions; the field click opens the menu, while dismissing it or picking
    // an item closes it.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier) {
        SimpleTextField(
            modifier = Modifier.clickable {
                // With no items the click does nothing, so an empty menu never opens.
                if (fieldState.items.isNotEmpty()) expanded = true
            },
            fieldState = fieldState,
            false,
            labelResId = labelResId,
            trailingIcon = ComposableSingletons.LazyDropdownFieldKt.`lambda-1`,
        )
        LazyDropdownMenu(
            modifier = Modifier.heightIn(max = 320.dp),
            expanded = expanded,
            onDismissRequest = { expanded = false },
            contentPadding = menuPadding,
        ) {
            // Each row shows the item's own selected flag; the change of selection is left to
            // fieldState.
            items(fieldState.items) { item ->
                DropdownItem(title = item.title, onClick = {
                    fieldState.onItemSelect(item)
                    expanded = false
                }, selected = item.selected)
            }
        }
    }
}
