/*
 * A no-op click action that does nothing and returns Unit.
 */
package ro.galsato.agentia.ui.contracts.contractholder

internal object PartnerViewCollapsedPreviewAction: () -> Unit { override fun invoke() = Unit }
