/*
 * Start date handler that ignores every date and returns Unit.
 */
package ro.galsato.agentia.ui.payments.history

import java.time.LocalDate

internal object PreviewStartDateHandler : (LocalDate) -> Unit {
    override fun invoke(it: LocalDate) = Unit
}
