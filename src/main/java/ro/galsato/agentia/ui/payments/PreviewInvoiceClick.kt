/*
 * A callback that ignores its Invoice argument and returns Unit.
 */
package ro.galsato.agentia.ui.payments

import ro.galsato.agentia.models.Invoice

internal object PreviewInvoiceClick : (Invoice) -> Unit {
    override fun invoke(it: Invoice) = Unit
}
