/*
 * Supplies a second no-argument callback that has no effect when invoked.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

private object AddedPreviewSecondAction : () -> Unit {
    override fun invoke() {}
}
