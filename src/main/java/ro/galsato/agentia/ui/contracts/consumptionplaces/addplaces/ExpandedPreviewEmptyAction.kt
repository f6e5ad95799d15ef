/*
 * Supplies a no-argument callback whose empty body leaves every call without effect.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

private object ExpandedPreviewEmptyAction : () -> Unit {
    override fun invoke() {}
}
