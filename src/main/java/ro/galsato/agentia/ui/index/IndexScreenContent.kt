/*
 * Builds the index screen body once the consumption places have loaded. It reads the current value
 * of each screen State and wraps view model calls and navigation callbacks in small handler
 * objects. It then passes the values and the handlers to IndexScreenView. The values are snapshots
 * taken during composition, so a change to any observed State recomposes invoke and recreates
 * every handler that is not kept by remember. The prognosis and graph handlers hide the soft
 * keyboard and clear focus before they act. The picker flag showPlacesPicker is shared with
 * OpenPlacesPickerHandler.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

import kotlinx.coroutines.CoroutineScope

import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.EnergySavingTip
import ro.galsato.agentia.models.EnergySavingTips
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isSuccess

// Conținutul ecranului de index, afișat doar după ce locurile de consum s-au încărcat.
@OptIn(ExperimentalMaterialApi::class)
internal class IndexScreenContent(
    private val viewModel: IndexViewModel,
    private val maintenance: Maintenance?,
    private val showPlacesPicker: MutableState<Boolean>,
    private val onScanIndexClick: (ContractDivision, String, String?) -> Unit,
    private val onSendToMultipleIndexesClick: (String, String, String, String?) -> Unit,
    private val consumptionPlacesState: State<DataState<ConsumptionPlacesState>>,
    private val divisionsState: State<DataState<IndexDivisionsViewModel>>,
    private val sendGasIndexState: State<DataState<ContractDivision>>,
    private val sendElectricityIndexState: State<DataState<ContractDivision>>,
    private val gasIndexState: State<DataState<IndexInfoState>>,
    private val electricityIndexState: State<DataState<IndexInfoState>>,
    private val gasEnergySavingTipsState: State<DataState<EnergySavingTips>>,
    private val electricityEnergySavingTipsState: State<DataState<EnergySavingTips>>,
    private val consumptionGraphState: State<DataState<ConsumptionGraphDivisionsInfo>>,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val onIndexHistoryClick: (ContractDivision, String?, String, String, String?) -> Unit,
    private val analyticsService: AnalyticsService,
    private val onConsumptionPrognosisClick: (ContractDivision, String) -> Unit,
    private val onMessagesClick: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val onToggleBottomBar: (Boolean) -> Unit,
    private val sheetState: ModalBottomSheetState,
    private val selectedEnergyTip: MutableState<EnergySavingTip?>,
) {
    // Declared as an operator so the instance can be called like a content lambda that receives a
    // BoxScope.
    @Composable
    operator fun invoke(it: BoxScope) {
        // When consumptionPlacesState holds anything other than a success, this composable emits
        // nothing and builds no handlers.
        if (consumptionPlacesState.value.isSuccess) {
            // success is read only after the isSuccess check above, so it unwraps a loaded
            // ConsumptionPlacesState. IndexScreenView gets this payload rather than the DataState
            // wrapper.
            val places: ConsumptionPlacesState = consumptionPlacesState.value.success

            // Preluăm valorile din starea globală
            val divisions = divisionsState.value
            // Reading value here during composition subscribes this content to each State, so a
            // new send, index, tips or graph result recomposes it.
            val sendGasIndex = sendGasIndexState.value
            val sendElectricityIndex = sendElectricityIndexState.value
            val gasIndex = gasIndexState.value
            val electricityIndex = electricityIndexState.value
            val gasEnergySavingTips = gasEnergySavingTipsState.value
            val electricityEnergySavingTips = electricityEnergySavingTipsState.value
            val consumptionGraph = consumptionGraphState.value

            // Flag-urile UI extrase
            val unreadMessagesCount = viewModel.unreadMessagesCount
            // flashlight, shouldShowGraphTutorial and shouldShowTooltip are read straight from the
            // view model and passed on next to their matching handlers below.
            val flashlight = viewModel.flashlight
            val shouldShowGraphTutorial = viewModel.shouldShowGraphTutorial
            val shouldShowTooltip = viewModel.shouldShowTooltip
            // DivisionSelectHandler gets the divisionsState object itself, not the divisions
            // snapshot read above, together with the keyboard controller, focus manager and view
            // model.
            val pageSelected: (DivisionViewModel) -> Unit =
                DivisionSelectHandler(keyboardController, focusManager, viewModel, divisionsState)
            // Callback-ul de deschidere a selectorului e refolosit cât timp starea nu se schimbă
            val changePlaceClick: () -> Unit = remember(showPlacesPicker) { OpenPlacesPickerHandler(showPlacesPicker) }
            // Without remember, SendIndexHandler and the other handlers created here are new
            // instances on every recomposition. Only changePlaceClick and
            // sendToMultipleIndexesClick are kept across recompositions.
            val indexSubmit: (String, ContractDivision, Long, Long, String?) -> Unit =
                SendIndexHandler(keyboardController, focusManager, viewModel)
            val indexHistoryClick: (ContractDivision, String?, String, String, String?) -> Unit =
                IndexHistoryClickHandler(keyboardController, focusManager, onIndexHistoryClick, analyticsService)
            // Keyed on onSendToMultipleIndexesClick: a new callback from the caller replaces the
            // kept handler, while the same callback reuses it.
            val sendToMultipleIndexesClick: (String, String, String, String?) -> Unit =
                remember(onSendToMultipleIndexesClick) { SendToMultipleIndexesHandler(onSendToMultipleIndexesClick) }
            // On a prognosis click the keyboard is hidden and focus is cleared before
            // onConsumptionPrognosisClick runs. An analytics event tagged with the division value
            // is logged afterwards.
            val consumptionPrognosisClick: Function2<ContractDivision, String, Unit> =
                IndexScreenLambda5_1_6(
                    keyboardController,
                    focusManager,
                    onConsumptionPrognosisClick,
                    analyticsService,
                )
            // Forwards a place id and a client id, in that order, to
            // viewModel.loadConsumptionGraph after dismissing the keyboard and clearing focus.
            val loadConsumptionGraph: Function2<String, String, Unit> =
                IndexScreenLambda5_1_7(
                    keyboardController,
                    focusManager,
                    viewModel,
                )
            // Retries only for an IndexDivisionsException, reusing the place and client ids it
            // carries; any other Throwable is ignored.
            val divisionsErrorRetry: Function1<Throwable, Unit> =
                IndexScreenLambda5_1_8(
                    viewModel,
                )
            // Retries only for an IndexLoadException, passing its placeId, clientId,
            // installationId, division and meterId to retryIndex; other throwables do nothing.
            val indexErrorRetry: Function1<Throwable, Unit> =
                IndexScreenLambda5_1_9(
                    viewModel,
                )
            val messagesClick: () -> Unit = MessagesClickHandler(keyboardController, focusManager, onMessagesClick)
            val flashlightStatusChanged: (Boolean) -> Unit = FlashlightToggleHandler(viewModel)
            val graphTutorialShown: () -> Unit = GraphTutorialHandler(viewModel)
            val tooltipDismissed: (Boolean) -> Unit = TooltipShownHandler(viewModel)
            // Receives the places and divisions State objects themselves rather than the snapshots
            // read above.
            val selectMeterInstallationClick: (MeterInstallationViewModel, String?) -> Unit =
                MeterInstallationSelectHandler(viewModel, consumptionPlacesState, divisionsState)
            // Gets the coroutine scope, the bottom bar toggle, the sheet state and the
            // selectedEnergyTip holder that the caller also passed in.
            val energySaveTipClick: (EnergySavingTip) -> Unit =
                EnergyTipClickHandler(coroutineScope, onToggleBottomBar, sheetState, selectedEnergyTip)

            // rendering UI interior
            IndexScreenView(
                consumptionPlacesState = places,
                divisionsState = divisions,
                gasIndexState = gasIndex,
                electricityIndexState = electricityIndex,
                sendGasIndexState = sendGasIndex,
                sendElectricityIndexState = sendElectricityIndex,
                gasEnergySavingTipsState = gasEnergySavingTips,
                electricityEnergySavingTipsState = electricityEnergySavingTips,
                consumptionGraphDivisionsInfoState = consumptionGraph,
                unReadMessagesCount = unreadMessagesCount,
                flashlight = flashlight,
                shouldShowGraphTutorial = shouldShowGraphTutorial,
                shouldShowTooltip = shouldShowTooltip,
                maintenance = maintenance,
                onPageSelected = pageSelected,
                onChangePlaceClick = changePlaceClick,
                onScanIndexClick = onScanIndexClick,
                onIndexSubmit = indexSubmit,
                onIndexHistoryClick = indexHistoryClick,
                onSendToMultipleIndexesClick = sendToMultipleIndexesClick,
                onConsumptionPrognosisClick = consumptionPrognosisClick,
                onLoadConsumptionGraph = loadConsumptionGraph,
                onDivisionsError = divisionsErrorRetry,
                onIndexError = indexErrorRetry,
                onMessagesClick = messagesClick,
                onFlashlightStatusChanged = flashlightStatusChanged,
                onGraphTutorialShown = graphTutorialShown,
                onTooltipDismissed = tooltipDismissed,
                onSelectMeterInstallationClick = selectMeterInstallationClick,
                onEnergySaveTipClicked = energySaveTipClick,
            )
        }
    }
}
