/*
 * A date callback that ignores the date it gets and does nothing.
 */
package ro.galsato.agentia.ui.invoices.history

import java.time.LocalDate

object PreviewDateCallback1 : (LocalDate) -> Unit {
    override fun invoke(it: LocalDate) {}
}
