/*
 * A singleton no-argument callback whose invocation has no effect at all.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

private object PlaceDetailsHeaderPreviewAction2 : () -> Unit {
    override fun invoke() = Unit
}
