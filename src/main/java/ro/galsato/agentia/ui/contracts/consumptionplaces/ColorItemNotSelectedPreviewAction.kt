/*
 * Empty click action that does nothing when invoked.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces

private object ColorItemNotSelectedPreviewAction : () -> Unit { override fun invoke() {} }
