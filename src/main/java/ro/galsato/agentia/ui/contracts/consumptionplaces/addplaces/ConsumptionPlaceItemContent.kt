/*
 * Renders one row of a lazy list by taking the view model at index from items and passing it to
 * ConsumptionPlaceItem, together with keyboard and selection callbacks.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController

@Composable
fun LazyItemScope.ConsumptionPlaceItemContent(
    items: List<ConsumptionPlaceItemViewModel>,
    keyboardController: SoftwareKeyboardController?,
    places: List<ConsumptionPlaceItemViewModel>,
    index: Int
) {
    // The index is read only from items, not from places, so an index beyond the end of items
    // throws.
    val place = items[index]
    // The hide-keyboard action is remembered per controller, so it is rebuilt only when
    // keyboardController changes; the selection action is built from places.
    ConsumptionPlaceItem(
        model = place,
        onKeyboardDone = remember(keyboardController) { HideKeyboardAction(keyboardController) },
        onSelectPlace = PlaceSelectedAction(places)
    )
}
