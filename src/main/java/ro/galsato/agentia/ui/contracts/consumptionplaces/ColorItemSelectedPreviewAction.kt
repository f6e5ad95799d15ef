/*
 * Empty click action that does nothing when invoked.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces

private object ColorItemSelectedPreviewAction : () -> Unit { override fun invoke() {} }
