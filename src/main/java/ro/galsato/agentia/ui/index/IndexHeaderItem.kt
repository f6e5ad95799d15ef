/*
 * Gathers every input of the index header into one object so a lazy list can render the header as
 * a single item. The constructor captures the consumption places, the divisions state, separate
 * gas and electricity index and send-index states, the tooltip flag and optional maintenance info.
 * It also captures callbacks for scanning, sending single or multiple indexes, page and place
 * changes, retries, tooltip dismissal and meter selection. Invoke forwards all of them unchanged
 * to IndexHeader, so a new header input must be added both to this constructor and to that call.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.utils.DataState

class IndexHeaderItem(
    private val consumptionPlacesState: ConsumptionPlacesState,
    private val divisionsState: DataState<IndexDivisionsViewModel>,
    private val gasIndexState: DataState<IndexInfoState>,
    private val electricityIndexState: DataState<IndexInfoState>,
    private val sendGasIndexState: DataState<ContractDivision>,
    private val sendElectricityIndexState: DataState<ContractDivision>,
    private val shouldShowTooltip: Boolean,
    private val maintenance: Maintenance?,
    private val onScanIndexClick: (ContractDivision, String, String?) -> Unit,
    private val onSendIndexClick: (String, ContractDivision, Long, Long, String?) -> Unit,
    private val onSendToMultipleIndexesClick: (String, String, String, String?) -> Unit,
    private val onPageSelected: (DivisionViewModel) -> Unit,
    private val onChangePlaceClick: () -> Unit,
    private val onRetryDivisionsClick: (Throwable) -> Unit,
    private val onRetryIndexClick: (Throwable) -> Unit,
    private val onTooltipDismissed: (Boolean) -> Unit,
    private val onSelectMeterInstallationClick: (MeterInstallationViewModel, String?) -> Unit,
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Every argument is bound by name, so same-typed callbacks such as the two retry handlers
        // cannot be swapped by reordering either parameter list.
        IndexHeader(
            consumptionPlacesState = consumptionPlacesState,
            divisionsState = divisionsState,
            gasIndexState = gasIndexState,
            electricityIndexState = electricityIndexState,
            sendGasIndexState = sendGasIndexState,
            sendElectricityIndexState = sendElectricityIndexState,
            shouldShowTooltip = shouldShowTooltip,
            maintenance = maintenance,
            onScanIndexClick = onScanIndexClick,
            onSendIndexClick = onSendIndexClick,
            onSendToMultipleIndexesClick = onSendToMultipleIndexesClick,
            onPageSelected = onPageSelected,
            onChangePlaceClick = onChangePlaceClick,
            onRetryDivisionsClick = onRetryDivisionsClick,
            onRetryIndexClick = onRetryIndexClick,
            onTooltipDismissed = onTooltipDismissed,
            onSelectMeterInstallationClick = onSelectMeterInstallationClick,
        )
    }
}
