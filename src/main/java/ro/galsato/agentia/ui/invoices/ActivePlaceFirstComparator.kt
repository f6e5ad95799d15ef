/*
 * Orders consumption places so that the place matching the state's active place comes first, and
 * all other places compare as equal.
 */
package ro.galsato.agentia.ui.invoices

import java.util.Comparator

import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.services.ConsumptionPlacesState

private class ActivePlaceFirstComparator(
    private val consumptionPlacesState: ConsumptionPlacesState
) : Comparator<AccountConsumptionPlace> {
    /**
     * The arguments are swapped because false sorts before true: with only o1 active,
     * compareValues(false, true) is negative, so o1 comes first.
     */
    override fun compare(o1: AccountConsumptionPlace, o2: AccountConsumptionPlace): Int =
        compareValues(
            o2.uniqueId == consumptionPlacesState.activePlace?.uniqueId,
            o1.uniqueId == consumptionPlacesState.activePlace?.uniqueId
        )
}
