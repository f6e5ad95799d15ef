/*
 * A graph year with its color and a selection flag, sorted by year number alone.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

data class GraphYear(
    val year: Int,
    val color: Color
) : Comparable<GraphYear> {

    /**
     * Compose state outside the constructor, so equals and copy ignore it; it starts false.
     */
    var selected by mutableStateOf(false)

    override fun compareTo(other: GraphYear): Int {
        return year.compareTo(other.year)
    }
}
