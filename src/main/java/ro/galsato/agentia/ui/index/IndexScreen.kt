/*
 * Draws the index tab and connects it to IndexViewModel. IndexScreen collects the view model's
 * flows as Compose state and keeps the short-lived UI state: the places picker flag, the rate-app
 * flag, the selected tip and the bottom sheet. It passes all of this to IndexScreenContent.
 * IndexScreenView lays out the lazy column from plain state and callbacks only. Deep links reach
 * the view model through a collector that runs while the screen is composed.
 */
package ro.galsato.agentia.ui.index

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.EnergySavingTip
import ro.galsato.agentia.models.EnergySavingTips
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.ui.LocalDeepLinks
import ro.galsato.agentia.ui.base.collectEvents
import ro.galsato.agentia.ui.index.energytips.EnergySavingTipDetailsView
import ro.galsato.agentia.ui.index.energytips.EnergySavingView
import ro.galsato.agentia.ui.support.feedback.RateAppDialog
import ro.galsato.agentia.ui.views.ConsumptionPlacesPicker
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.HomeLazyColumn
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.anyLoading
import ro.galsato.agentia.utils.anyLoadingOrUninitialized
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.successOrNull

/**
 * The index tab: the places' divisions with their index forms, the consumption graph, energy
 * saving tips (opened in a bottom sheet) and the history footer. A failed send shows an error
 * dialog; a sent index may be followed by the rate-app dialog.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun IndexScreen(
    maintenance: Maintenance?,
    onScanIndexClick: (ContractDivision, String, String?) -> Unit,
    onIndexHistoryClick: (ContractDivision, String?, String, String, String?) -> Unit,
    onSendToMultipleIndexesClick: (String, String, String, String?) -> Unit,
    onConsumptionPrognosisClick: (ContractDivision, String) -> Unit,
    onMessagesClick: () -> Unit,
    onContractsClick: () -> Unit,
    onToggleBottomBar: (Boolean) -> Unit,
    viewModel: IndexViewModel = hiltViewModel(),
) {
    // LaunchedEffect keyed on the constant name logs one screen_view each time the tab enters
    // composition, not on each recomposition.
    TrackScreen("index")
    val analyticsService = LocalAnalyticsService.current
    val deepLinks = LocalDeepLinks.current
    // Keyed on deepLinks: collection restarts only if a different holder is provided, and it is
    // cancelled when the screen leaves composition.
    LaunchedEffect(deepLinks) { deepLinks.flow.collect(IndexDeepLinkCollector(viewModel, deepLinks)) }

    // Values read with .value here recompose IndexScreen. The others are passed on as State
    // objects, so only the composables that read them recompose.
    val consumptionPlacesState = viewModel.consumptionPlacesFlow.collectAsState()
    val deepLinkProcessingState = viewModel.deepLinkProcessingFlow.collectAsState()
    val divisionsState = viewModel.divisionsFlow.collectAsState()
    val sendGasIndexState = viewModel.sendGasIndexFlow.collectAsState()
    val sendElectricityIndexState = viewModel.sendElectricityIndexFlow.collectAsState()
    val gasIndexState = viewModel.gasIndexFlow.collectAsState()
    val electricityIndexState = viewModel.electricityIndexFlow.collectAsState()
    val gasEnergySavingTipsState = viewModel.gasEnergySavingTipsFlow.collectAsState()
    val electricityEnergySavingTipsState = viewModel.electricityEnergySavingTipsFlow.collectAsState()
    val consumptionGraphState = viewModel.consumptionGraphFlow.collectAsState()

    // remember keeps these across recompositions only. They reset when the tab leaves composition
    // or the activity is recreated.
    val showPlacesPicker = remember { mutableStateOf(false) }
    val showRateAppDialog = remember { mutableStateOf(false) }
    val selectedEnergyTip = remember { mutableStateOf<EnergySavingTip?>(null) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()
    // The sheet starts Hidden, so the effect below calls onToggleBottomBar(true) once on first
    // composition.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // The bottom bar, hidden while a tip is open, comes back once the sheet is hidden; back closes
    // an open sheet.
    LaunchedEffect(sheetState.isVisible) {
        // The effect reruns each time the sheet's visibility changes, but it only acts when the
        // sheet becomes hidden.
        if (!sheetState.isVisible) onToggleBottomBar(true)
    }
    // Enabled only while the sheet is visible, so back presses otherwise reach outer handlers.
    // Hiding animates and suspends, which is why it runs in a launched coroutine.
    BackHandler(sheetState.isVisible) { coroutineScope.launch { hideBottomSheet(sheetState) } }

    // Only IndexSent events are handled here. shouldShowRateAppDialog is read when the event
    // arrives, so a sent index that does not qualify opens no dialog.
    viewModel.collectEvents { event ->
        if (event is IndexEvents.IndexSent && viewModel.shouldShowRateAppDialog) {
            // The flag is set before the view model is told, so the dialog shows in the next
            // composition whatever that call does.
            showRateAppDialog.value = true
            viewModel.updateFeedbackDialogActions()
        }
    }

    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = { EnergySavingTipDetailsView(selectedEnergyTip.value) }
    ) {
        // The overlay blocks while places are loading or not yet loaded. For the deep link state
        // only loading blocks, since a screen that was never opened by a deep link stays
        // uninitialised.
        ProgressOverlay(
            anyLoadingOrUninitialized(consumptionPlacesState.value) || anyLoading(deepLinkProcessingState.value),
            Modifier.fillMaxSize()
        ) {
            // IndexScreenContent returns the content lambda, and (this) runs it in the overlay's
            // scope.
            IndexScreenContent(
                viewModel, maintenance, showPlacesPicker, onScanIndexClick, onSendToMultipleIndexesClick,
                consumptionPlacesState, divisionsState, sendGasIndexState, sendElectricityIndexState,
                gasIndexState, electricityIndexState, gasEnergySavingTipsState,
                electricityEnergySavingTipsState, consumptionGraphState, keyboardController, focusManager,
                onIndexHistoryClick, analyticsService, onConsumptionPrognosisClick, onMessagesClick,
                coroutineScope, onToggleBottomBar, sheetState, selectedEnergyTip
            )(this)
        }
    }

    // If places fail while the picker flag is still true, the picker is hidden but the flag stays
    // set, so the picker reappears once places load.
    if (consumptionPlacesState.value.isSuccess && showPlacesPicker.value) {
        ConsumptionPlacesPicker(
            consumptionPlacesState.value.success,
            ChangeActivePlaceHandler(viewModel, showPlacesPicker),
            IndexScreenLambda5_3_1(showPlacesPicker),
            onContractsClick
        )
    }

    // A failed send stays on screen until the dialog resets that division's send flow.
    if (sendGasIndexState.value.isFailed) {
        GenericDialog(
            onDismissRequest = DismissSendGasIndexErrorDialog(viewModel),
            throwable = sendGasIndexState.value.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_close), ResetSendGasIndexFlow(viewModel))
        )
    }
    // Same rule as the gas dialog, applied to the electricity send flow.
    if (sendElectricityIndexState.value.isFailed) {
        GenericDialog(
            onDismissRequest = DismissSendElectricityIndexErrorDialog(viewModel),
            throwable = sendElectricityIndexState.value.failed,
            positiveButton = DialogButton(
                stringResource(R.string.generic_close), ResetSendElectricityIndexFlow(viewModel)
            )
        )
    }

    // The dialog stays while the flag is true, and DismissRateAppDialog gets the flag in order to
    // reset it.
    if (showRateAppDialog.value) {
        RateAppDialog(true, DismissRateAppDialog(showRateAppDialog), viewModel.rateAppViewModel)
    }
}

/**
 * Stateless body of the index tab: the header with the division tabs and index forms, then, once
 * the divisions are loaded, the selected division's graph, energy saving tips and history footer.
 */
@Composable
fun IndexScreenView(
    consumptionPlacesState: ConsumptionPlacesState,
    divisionsState: DataState<IndexDivisionsViewModel>,
    gasIndexState: DataState<IndexInfoState>,
    electricityIndexState: DataState<IndexInfoState>,
    sendGasIndexState: DataState<ContractDivision>,
    sendElectricityIndexState: DataState<ContractDivision>,
    gasEnergySavingTipsState: DataState<EnergySavingTips>,
    electricityEnergySavingTipsState: DataState<EnergySavingTips>,
    consumptionGraphDivisionsInfoState: DataState<ConsumptionGraphDivisionsInfo>,
    unReadMessagesCount: Int,
    flashlight: Boolean,
    shouldShowGraphTutorial: Boolean,
    shouldShowTooltip: Boolean,
    maintenance: Maintenance?,
    onPageSelected: (DivisionViewModel) -> Unit,
    onChangePlaceClick: () -> Unit,
    onScanIndexClick: (ContractDivision, String, String?) -> Unit,
    onIndexSubmit: (String, ContractDivision, Long, Long, String?) -> Unit,
    onIndexHistoryClick: (ContractDivision, String?, String, String, String?) -> Unit,
    onSendToMultipleIndexesClick: (String, String, String, String?) -> Unit,
    onConsumptionPrognosisClick: (ContractDivision, String) -> Unit,
    onLoadConsumptionGraph: (String, String) -> Unit,
    onDivisionsError: (Throwable) -> Unit,
    onIndexError: (Throwable) -> Unit,
    onMessagesClick: () -> Unit,
    onFlashlightStatusChanged: (Boolean) -> Unit,
    onGraphTutorialShown: () -> Unit,
    onTooltipDismissed: (Boolean) -> Unit,
    onSelectMeterInstallationClick: (MeterInstallationViewModel, String?) -> Unit,
    onEnergySaveTipClicked: (EnergySavingTip) -> Unit,
) {
    // HomeLazyColumn passes colorFilter and alpha to the top bar action lambda, and they are
    // handed unchanged to IndexTopBarActions.
    HomeLazyColumn(
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.bg_main)),
        rememberLazyListState(),
        PaddingValues(bottom = 28.dp),
        { colorFilter, alpha ->
            IndexTopBarActions(
                consumptionPlacesState, colorFilter, alpha, unReadMessagesCount, flashlight,
                onChangePlaceClick, onMessagesClick, onFlashlightStatusChanged
            )
        }
    ) {
        // The header is always emitted, so the division tabs area still shows while divisions load
        // or fail, and it reports errors through onDivisionsError.
        item {
            IndexHeaderItem(
                consumptionPlacesState, divisionsState, gasIndexState, electricityIndexState,
                sendGasIndexState, sendElectricityIndexState, shouldShowTooltip, maintenance,
                onScanIndexClick, onIndexSubmit, onSendToMultipleIndexesClick, onPageSelected,
                onChangePlaceClick, onDivisionsError, onIndexError, onTooltipDismissed,
                onSelectMeterInstallationClick
            )(this)
        }
        // Returning from the builder early leaves only the header: the graph, tips and footer
        // appear only once divisions have loaded.
        val divisions = divisionsState.successOrNull ?: return@HomeLazyColumn
        // The graph, tips and footer below all follow the division selected in the header.
        val division = divisions.selectedDivision.division
        item {
            ConsumptionGraphItem(
                divisions, consumptionGraphDivisionsInfoState, shouldShowGraphTutorial,
                onGraphTutorialShown, onLoadConsumptionGraph
            )(this)
        }
        item {
            // Gas picks the gas tips state, and any other division uses the electricity state. For
            // example, selecting ELECTRICITY shows electricityEnergySavingTipsState.
            EnergySavingView(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                if (division == ContractDivision.GAS) gasEnergySavingTipsState else electricityEnergySavingTipsState,
                division,
                onEnergySaveTipClicked
            )
        }
        // The footer gets the whole divisions model along with the history and prognosis
        // callbacks.
        item { HistoryFooterItem(divisions, onIndexHistoryClick, onConsumptionPrognosisClick)(this) }
    }
}
