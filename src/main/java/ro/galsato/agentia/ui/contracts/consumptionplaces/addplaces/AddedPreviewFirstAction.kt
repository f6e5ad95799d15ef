/*
 * Supplies a no-argument callback whose body is empty, so invoking it does nothing.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

private object AddedPreviewFirstAction : () -> Unit {
    override fun invoke() {}
}
