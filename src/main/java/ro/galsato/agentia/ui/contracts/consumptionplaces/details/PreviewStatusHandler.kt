/*
 * This green bill status callback ignores all three of its arguments and does nothing.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

internal val PreviewStatusHandler: (isGreenBill: Boolean, placeId: String, accountNumber: String) -> Unit =
    { _, _, _ -> }
