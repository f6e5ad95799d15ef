/*
 * Pairs an axis date with its label text and whether data exists.
 */
package ro.galsato.agentia.ui.index

import java.time.LocalDate

data class GraphLabel(
    val date: LocalDate,
    val label: String,
    val hasValue: Boolean
)
