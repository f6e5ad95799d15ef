/*
 * Builds the add-places list inside a LazyListScope. It emits a header item, then one item per
 * consumption place, then a closing item that holds the green-bill agreement and the add button,
 * and the items appear in that order. The selection is read from each place's selected flag at
 * build time. The button label therefore matches the state from the most recent rebuild, and the
 * filtered selection is passed to the closing item as well.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlin.jvm.functions.Function1
import ro.galsato.agentia.R

private class PlacesLazyListBuilder(
    private val places: List<ConsumptionPlaceItemViewModel>,
    private val keyboardController: SoftwareKeyboardController?,
    private val greenBillTermsAgreement: MutableState<Boolean>,
    private val focusManager: FocusManager,
    private val onAddPlaces: (List<ConsumptionPlaceItemViewModel>, Boolean) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        lazyColumn: LazyListScope,
    ) {
        // header
        lazyColumn.item {
            AddPlacesHeaderItem(places)(this)
        }

        // places list
        lazyColumn.items(
            count = places.count()
        ) { index -> ConsumptionPlaceItemContent(places, keyboardController, places, index) }

        // selected places and show add button

        val selectedPlaces = places.filter { it.selected }
        // The label depends on the number of selected places. With 0 selected the disabled label
        // is used, 2 or more such as 3 give the multiple label, and exactly 1 gives the single
        // label.
        val addButtonTextResId = when {
            selectedPlaces.isEmpty() -> R.string.add_consumption_place_disabled_button
            selectedPlaces.size > 1 -> R.string.add_consumption_place_multiple_button
            else -> R.string.add_consumption_place_single_button
        }

        lazyColumn.item {
            ConsumptionPlacesGreenBillItem(
                places = places,
                greenBillTermsAgreement = greenBillTermsAgreement,
                selectedPlaces = selectedPlaces,
                buttonText = addButtonTextResId,
                focusManager = focusManager,
                keyboardController = keyboardController,
                onAddPlaces = onAddPlaces
            )
        }
    }
}
