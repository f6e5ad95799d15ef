/*
 * Provides a no-op date-range-select callback for previews, ignoring both dates so nothing is
 * loaded.
 */
package ro.galsato.agentia.ui.technicalservices.extra.schedule

import android.annotation.SuppressLint
import java.time.LocalDate

internal object PreviewOnDateRangeSelect : (LocalDate, LocalDate) -> Unit {
    @SuppressLint("NewApi")
    override fun invoke(startDate: LocalDate, endDate: LocalDate) {

    }
}
