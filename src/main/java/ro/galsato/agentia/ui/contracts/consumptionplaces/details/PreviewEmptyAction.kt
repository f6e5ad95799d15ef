/*
 * This action does nothing when invoked and fits any () -> Unit callback.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

internal val PreviewEmptyAction: () -> Unit = { }
