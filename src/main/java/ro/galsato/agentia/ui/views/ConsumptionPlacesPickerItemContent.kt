/*
 * Builds a lazy-list item lambda that casts each entry to a consumption place and renders a picker
 * item with its click bound.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ro.galsato.agentia.models.AccountConsumptionPlace

/**
 * isNotLast is false only at places.lastIndex. With three places, indices 0 and 1 get true and
 * index 2 gets false.
 */
internal fun consumptionPlacesPickerItemContent(
    items: List<Any?>,
    places: List<Any?>,
    onPlaceClick: (AccountConsumptionPlace) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index] as AccountConsumptionPlace
    val isNotLast = index != places.lastIndex
    ConsumptionPlacesPickerItem(
        item,
        isNotLast,
        ConsumptionPlacesPickerPlaceClick(onPlaceClick, item),
    )
}
