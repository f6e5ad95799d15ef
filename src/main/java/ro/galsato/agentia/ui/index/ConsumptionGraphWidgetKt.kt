package ro.galsato.agentia.ui.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import java.time.format.DateTimeFormatter
import ro.galsato.agentia.appLocale
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized

/**
 * The formatter is built once at file level with appLocale, so a later change of appLocale is not
 * picked up.
 */
private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    .withLocale(appLocale)

/** 
 * Widget pentru graficul de consum.
 * Afiseaza loader, eroare sau graficul efectiv in functie de state.
 */
@Composable
fun ConsumptionGraphWidget(
    modifier: Modifier,
    division: ContractDivision,
    graphWidgetState: DataState<ConsumptionGraphDivisionsInfo>,
    shouldShowGraphTutorial: Boolean,
    onGraphTutorialShown: () -> Unit,
    onRetryClick: (placeId: String, saClientId: String) -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        when {
            // Uninitialized is shown the same as loading, so the loader appears before the first
            // request starts and no empty frame is drawn.
            graphWidgetState.isUninitialized || graphWidgetState.isLoading -> {
                GraphLoader(division)
            }

            graphWidgetState.isFailed -> {
                GraphError(division) {
                    val err = graphWidgetState.failed
                    // The retry callback only fires when the failure is a GraphLoadException,
                    // because only that type carries the place and client ids needed to reload;
                    // any other failure makes the retry tap do nothing.
                    if (err is GraphLoadException)
                        onRetryClick(err.placeId, err.clientId)
                }
            }

            graphWidgetState.isSuccess -> {
                // The when over division has no else branch, so adding a ContractDivision value
                // stops compilation here until it is mapped to a graph.
                val info = when (division) {
                    ContractDivision.GAS -> graphWidgetState.success.gasGraph
                    ContractDivision.ELECTRICITY -> graphWidgetState.success.electricityGraph
                }

                ConsumptionGraphContent(
                    modifier = Modifier.fillMaxWidth(),
                    division = division,
                    info = info,
                    shouldShowGraphTutorial,
                    onGraphTutorialShown,
                )
            }
        }
    }
}
