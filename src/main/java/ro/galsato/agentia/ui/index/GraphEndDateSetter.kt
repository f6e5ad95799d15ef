/*
 * Date callback that reads the State at call time, so the current graph object receives the new
 * end date.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.runtime.State
import java.time.LocalDate

internal class GraphEndDateSetter(
    private val graphInfo: State<ConsumptionGraphInfo>,
) : (LocalDate) -> Unit {
    override fun invoke(newEndDate: LocalDate) {
        graphInfo.value.changeEndDate(newEndDate)
    }
}
