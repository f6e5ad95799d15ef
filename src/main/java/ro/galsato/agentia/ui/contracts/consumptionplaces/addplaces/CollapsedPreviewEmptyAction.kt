/*
 * Supplies a no-argument callback that returns at once without doing anything.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

private object CollapsedPreviewEmptyAction : () -> Unit {
    override fun invoke() {}
}
