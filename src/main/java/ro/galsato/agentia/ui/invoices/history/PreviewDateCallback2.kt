/*
 * Accepts a date and ignores it; it fits anywhere a date callback is needed.
 */
package ro.galsato.agentia.ui.invoices.history

import java.time.LocalDate

object PreviewDateCallback2 : (LocalDate) -> Unit {
    override fun invoke(p1: LocalDate) {}
}
