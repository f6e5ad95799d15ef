package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import ro.galsato.agentia.ui.contracts.ContractViewModel

/**
 * The contract number serves as the lazy key, so duplicates within items would collide.
 */
internal fun ContractItemKey(items: List<ContractViewModel>): (Int) -> String =
    { index -> items[index].number }
