/*
 * A second no-op action that behaves exactly like PreviewEmptyAction.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

internal val PreviewEmptyAction2: () -> Unit = { }
