/*
 * No-op date handler: the given date is ignored, nothing happens.
 */
package ro.galsato.agentia.ui.invoices.history

import java.time.LocalDate

private object InvoicesHistoryPreviewLocalDateHandler2 : (LocalDate) -> Unit {
    override fun invoke(it: LocalDate) {}
}
