/*
 * A file-private no-argument action whose invoke has no effect.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

private class PreviewEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
