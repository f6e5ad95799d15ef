/*
 * Sealed base for graph months, so a when over its subclasses can be exhaustive.
 */
package ro.galsato.agentia.ui.index

import java.time.LocalDate

sealed class GraphMonth {
    abstract val date: LocalDate
}
