/*
 * A shared click action whose invoke does nothing and returns Unit.
 */
package ro.galsato.agentia.ui.contracts.contractholder

internal object PartnerViewExpandedPreviewAction: () -> Unit { override fun invoke() = Unit }
