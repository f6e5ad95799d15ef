/*
 * Supplies a no-argument callback whose empty body makes every invocation a no-op.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

private object AddedViewEmptyAction : () -> Unit {
    override fun invoke() {}
}
