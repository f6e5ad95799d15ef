package ro.galsato.agentia.ui.index

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
import ro.galsato.agentia.utils.getSuccess
import ro.galsato.agentia.utils.isSuccess

// Conținutul ecranului de index, afișat doar după ce locurile de consum s-au încărcat.
internal class IndexScreenLambda5_1(
    private val viewModel: IndexViewModel,
    private val maintenance: Maintenance,
    private val showPlacesPicker: MutableState<Boolean>,
    private val onScanIndexClick: (ContractDivision, String, String) -> Unit,
    private val onSendToMultipleIndexesClick: (String, String, String, String) -> Unit,
    private val dirty: Int,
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
    private val onIndexHistoryClick: (ContractDivision, String, String, String, String) -> Unit,
    private val analyticsService: AnalyticsService,
    private val onConsumptionPrognosisClick: (ContractDivision, String) -> Unit,
    private val onMessagesClick: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val onToggleBottomBar: (Boolean) -> Unit,
    private val sheetState: ModalBottomSheetState,
    private val selectedEnergyTip: MutableState<EnergySavingTip?>,
) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(
        it: BoxScope,
        composer: Composer,
        changed: Int,
    ) {
        // Skip the whole body only when the composer allows skipping and the change mask says
        // nothing relevant changed. Testing bits 0x51 against 0x10 separates "unchanged" from
        // "changed" or "uncertain".
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end must stay paired. Both calls check the same condition, so the
            // end call at the bottom matches this one.
            if (isTraceInProgress()) {
                traceEventStart(
                    533681322,
                    changed,
                    -1,
                    "ro.galsato.agentia.ui.index.IndexScreen.<anonymous>.<anonymous> (IndexScreen.kt:165)",
                )
            }
            // Everything below needs the loaded places. While loading or on error, nothing is
            // drawn here.
            if (isSuccess(readConsumptionPlacesState(consumptionPlacesState))) {
                // The state is read again rather than reused. Each read subscribes this scope to
                // the state, so a new value triggers recomposition.
                val places: ConsumptionPlacesState = getSuccess(readConsumptionPlacesState(consumptionPlacesState))

                // Preluăm valorile din starea globală
                val divisions = readDivisionsState(divisionsState)
                // Every screen state is read here, inside this scope, so that any change to one of
                // them recomposes this content.
                val sendGasIndex = readSendGasIndexState(sendGasIndexState)
                val sendElectricityIndex = readSendElectricityIndexState(sendElectricityIndexState)
                val gasIndex = readGasIndexState(gasIndexState)
                val electricityIndex = readElectricityIndexState(electricityIndexState)
                val gasEnergySavingTips = readGasEnergySavingTipsState(gasEnergySavingTipsState)
                val electricityEnergySavingTips = readElectricityEnergySavingTipsState(electricityEnergySavingTipsState)
                val consumptionGraph = readConsumptionGraphState(consumptionGraphState)

                // Flag-urile UI extrase
                val unreadMessagesCount = viewModel.unreadMessagesCount
                val flashlight = viewModel.flashlight
                val shouldShowGraphTutorial = viewModel.shouldShowGraphTutorial
                val shouldShowTooltip = viewModel.shouldShowTooltip
                // This is a new instance on every recomposition. It is not remembered because it
                // holds no per-state key.
                val placeClick: Function1<DivisionViewModel, Unit> =
                    IndexScreenLambda5_1_1(
                        keyboardController,
                        focusManager,
                        viewModel,
                        divisionsState,
                    )
                // Callback-ul de închidere a selectorului e refolosit cât timp starea nu se schimbă
                composer.startReplaceableGroup(1157296644)
                // This block remembers the dismiss callback keyed on showPlacesPicker. The same
                // instance is reused until a different state object is passed.
                sourceInformation(composer, "C(remember)P(1):Composables.kt#9igjgp")
                val pickerChanged: Boolean =
                    composer.changed(showPlacesPicker)
                var rememberedDismiss: Any? =
                    composer.rememberedValue()
                // Composer.Empty means nothing was stored yet, on the first composition, so a
                // callback is created in that case too.
                if (pickerChanged || rememberedDismiss === Composer.Empty) {
                    rememberedDismiss =
                        IndexScreenLambda5_1_2_1(
                            showPlacesPicker,
                        )
                    // The new callback is stored so later recompositions return the same instance,
                    // which helps IndexScreenView skip.
                    composer.updateRememberedValue(rememberedDismiss)
                }
                // Start and end group calls must stay balanced, or the slot table gets corrupted.
                composer.endReplaceableGroup()
                // This cast is sound because only IndexScreenLambda5_1_2_1 is ever stored in this
                // slot.
                val dismissPlacesPicker: Function0<Unit> =
                    rememberedDismiss as Function0<Unit>
                val indexSubmit: Function5<String, ContractDivision, Long, Long, String, Unit> =
                    IndexScreenLambda5_1_3(
                        keyboardController,
                        focusManager,
                        viewModel,
                    )
                val indexHistoryClick: Function5<ContractDivision, String, String, String, String, Unit> =
                    IndexScreenLambda5_1_4(
                        keyboardController,
                        focusManager,
                        onIndexHistoryClick,
                        analyticsService,
                    )
                // This uses the same remember pattern as above, keyed on the
                // onSendToMultipleIndexesClick lambda.
                composer.startReplaceableGroup(1157296644)
                sourceInformation(composer, "C(remember)P(1):Composables.kt#9igjgp")
                val sendToMultipleChanged: Boolean =
                    composer.changed(onSendToMultipleIndexesClick)
                var rememberedSendToMultiple: Any? =
                    composer.rememberedValue()
                // A new wrapper is built only when the caller passes a different lambda or nothing
                // is stored yet.
                if (sendToMultipleChanged || rememberedSendToMultiple === Composer.Empty) {
                    rememberedSendToMultiple =
                        IndexScreenLambda5_1_5_1(
                            onSendToMultipleIndexesClick,
                        )
                    composer.updateRememberedValue(rememberedSendToMultiple)
                }
                composer.endReplaceableGroup()
                // This cast is sound because only IndexScreenLambda5_1_5_1 is written to this
                // slot.
                val sendToMultipleIndexesClick:
                        Function4<String, String, String, String, Unit> =
                    rememberedSendToMultiple as Function4<String, String, String, String, Unit>
                val consumptionPrognosisClick: Function2<ContractDivision, String, Unit> =
                    IndexScreenLambda5_1_6(
                        keyboardController,
                        focusManager,
                        onConsumptionPrognosisClick,
                        analyticsService,
                    )
                val loadConsumptionGraph: Function2<String, String, Unit> =
                    IndexScreenLambda5_1_7(
                        keyboardController,
                        focusManager,
                        viewModel,
                    )
                // Only IndexDivisionsException triggers a retry. Other errors are ignored.
                val divisionsErrorRetry: Function1<Throwable, Unit> =
                    IndexScreenLambda5_1_8(
                        viewModel,
                    )
                val indexErrorRetry: Function1<Throwable, Unit> =
                    IndexScreenLambda5_1_9(
                        viewModel,
                    )
                val messagesClick: Function0<Unit> =
                    IndexScreenLambda5_1_10(
                        keyboardController,
                        focusManager,
                        onMessagesClick,
                    )
                val cyclicConsumptionFlagChanged: Function1<Boolean, Unit> =
                    IndexScreenLambda5_1_11(
                        viewModel,
                    )
                val multipleIndexesSubmitted: Function0<Unit> =
                    IndexScreenLambda5_1_12(
                        viewModel,
                    )
                val cyclicConsumptionTutorialChanged: Function1<Boolean, Unit> =
                    IndexScreenLambda5_1_13(
                        viewModel,
                    )
                // It receives the state holders themselves, not their values, so it reads the
                // current places and divisions when clicked.
                val installMeterClick: Function2<MeterInstallationViewModel, String, Unit> =
                    IndexScreenLambda5_1_14(
                        viewModel,
                        consumptionPlacesState,
                        divisionsState,
                    )
                // It gets the coroutine scope so it can drive the bottom sheet when a tip is
                // clicked.
                val energySaveTipClick: Function1<EnergySavingTip, Unit> =
                    IndexScreenLambda5_1_15(
                        coroutineScope,
                        onToggleBottomBar,
                        sheetState,
                        selectedEnergyTip,
                    )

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
                    onPlaceClick = placeClick,
                    onDismissPlacesPicker = dismissPlacesPicker,
                    onScanIndexClick = onScanIndexClick,
                    onIndexSubmit = indexSubmit,
                    onIndexHistoryClick = indexHistoryClick,
                    onSendToMultipleIndexesClick = sendToMultipleIndexesClick,
                    onConsumptionPrognosisClick = consumptionPrognosisClick,
                    onLoadConsumptionGraph = loadConsumptionGraph,
                    onDivisionsError = divisionsErrorRetry,
                    onIndexError = indexErrorRetry,
                    onMessagesClick = messagesClick,
                    onCyclicConsumptionFlagChanged = cyclicConsumptionFlagChanged,
                    onSendMultipleIndexesSubmittedSuccessfully = multipleIndexesSubmitted,
                    onCyclicConsumptionTutorialChanged = cyclicConsumptionTutorialChanged,
                    onInstallMeterButtonClicked = installMeterClick,
                    onEnergySaveTipClicked = energySaveTipClick,
                    `$composer` = composer,
                    `$changed` = 8,
                    `$changed1` = ((dirty shl 15) and 3670016) or ((dirty shl 9) and 7168),
                    `$default` = 0,
                )
            }

            // This closes the trace section opened above. It runs whether or not the places had
            // loaded.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
