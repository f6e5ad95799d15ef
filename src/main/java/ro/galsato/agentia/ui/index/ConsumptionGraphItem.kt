/*
 * Wraps the consumption graph widget as a lazy-list item, capturing the graph state, tutorial flag
 * and callbacks, then rendering the widget for the currently selected division.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.utils.DataState

class ConsumptionGraphItem(
    private val indexDivisions: IndexDivisionsViewModel,
    private val consumptionGraphState: DataState<ConsumptionGraphDivisionsInfo>,
    private val shouldShowGraphTutorial: Boolean,
    private val onGraphTutorialShown: () -> Unit,
    private val onRetryGraph: (String, String) -> Unit,
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // The division is read from selectedDivision on every composition, so this object need not
        // be rebuilt when the selection changes; retry clicks go straight to onRetryGraph.
        ConsumptionGraphWidget(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 24.dp,
                    end = 16.dp,
                ),
            division = indexDivisions.selectedDivision.division,
            graphWidgetState = consumptionGraphState,
            shouldShowGraphTutorial = shouldShowGraphTutorial,
            onGraphTutorialShown = onGraphTutorialShown,
            onRetryClick = onRetryGraph,
        )
    }
}
