/*
 * A graph month that carries only its date and no value.
 */
package ro.galsato.agentia.ui.index

import java.time.LocalDate

data class GraphEmptyMonth(
    override val date: LocalDate
) : GraphMonth()
