/*
 * A graph month holding a value, displayed with a kWh suffix.
 */
package ro.galsato.agentia.ui.index

import java.time.LocalDate

data class GraphValueMonth(
    override val date: LocalDate,
    val value: Long
) : GraphMonth() {
    val displayedValue = "$value kWh"
}
