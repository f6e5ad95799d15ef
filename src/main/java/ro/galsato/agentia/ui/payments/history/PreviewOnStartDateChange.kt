/*
 * Start date change handler that ignores its argument and has no effect.
 */
package ro.galsato.agentia.ui.payments.history

import java.time.LocalDate

private object PreviewOnStartDateChange : (LocalDate) -> Unit {  // Preview-only placeholder
    override fun invoke(date: LocalDate) { }
}
