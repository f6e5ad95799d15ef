/*
 * Lets the user pick an inspection slot from a weekly calendar, optionally choose a package, and
 * submit the schedule. InspectionScheduleScreen starts loading through the view model using the
 * place, client, pod and ospId. It collects six state flows and passes five of them to
 * InspectionScheduleProgressOverlay, which sits under a loading overlay. Failure and success
 * dialogs are drawn after the Scaffold from the same states. InspectionScheduleView holds the
 * form: the chosen slot and package live in mutable `selected` flags on the items themselves, and
 * the bottom button reads those flags to build the onScheduleClick call. The preview renders the
 * view with empty data.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.schedule

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.time.LocalDate
import ro.galsato.agentia.R
import ro.galsato.agentia.models.TechnicalServiceAction
import ro.galsato.agentia.models.TechnicalServicePackage
import ro.galsato.agentia.models.TechnicalServiceScheduleInfo
import ro.galsato.agentia.models.previewInspection
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.technicalservices.TechnicalServicesCalendarView
import ro.galsato.agentia.ui.technicalservices.inspection.InspectionViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.request.TechnicalServicePackageViewModel
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.UnderlinedText
import ro.galsato.agentia.ui.views.fields.LazyDropdownField
import ro.galsato.agentia.ui.views.fields.rememberDropdownState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.anyLoading
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

@Composable
fun InspectionScheduleScreen(
    placeId: String,
    clientId: String,
    pod: String,
    ospId: String,
    onBackClick: () -> Unit,
    viewModel: InspectionScheduleViewModel = hiltViewModel(),
) {
    // Makes the status bar transparent with dark icons. SideEffect runs after every successful
    // composition, so the colour is applied again on each recomposition.
    val systemUiController = rememberSystemUiController()
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true,
        )
    }

    // Keyed only on viewModel, so the load runs once per view model instance rather than on every
    // recomposition. A change to placeId, clientId, pod or ospId alone does not start it again.
    LaunchedEffect(viewModel) {
        viewModel.loadScheduleInfo(placeId, clientId, pod, ospId)
    }

    // collectAsState without an initial value needs a StateFlow. Every emission on any of these
    // six flows recomposes the whole screen, including the dialogs below.
    val inspectionState by viewModel.inspectionFlow.collectAsState()
    val technicalServicesPackagesState by viewModel.technicalServicesPackagesFlow.collectAsState()
    val availableScheduleDatesState by viewModel.availableScheduleDatesFlow.collectAsState()
    val scheduleInfoState by viewModel.scheduleInfoFlow.collectAsState()
    val saveScheduleState by viewModel.saveInspectionScheduleFlow.collectAsState()
    val placeState by viewModel.placeFlow.collectAsState()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(R.drawable.ic_nav_up),
                onNavigationClick = onBackClick,
            )
        },
        backgroundColor = Color.White,
        content = { paddingValues ->
            ProgressOverlay(
                loading = anyLoading(
                    inspectionState, saveScheduleState, technicalServicesPackagesState
                ),
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(Color.White)
            ) {
                // scheduleInfoState and availableScheduleDatesState are handed down unfiltered,
                // together with the ids needed for later reloads.
                InspectionScheduleProgressOverlay(
                    inspectionState = inspectionState,
                    technicalServicePackagesState = technicalServicesPackagesState,
                    availableScheduleDatesState = availableScheduleDatesState,
                    scheduleInfoState = scheduleInfoState,
                    viewModel = viewModel,
                    placeId = placeId,
                    pod = pod,
                    clientId = clientId,
                    ospId = ospId
                )
            }
        },
    )
    // Inspection load failure. Retry calls retryInspection with placeId, clientId and pod only.
    // Cancel resets both the inspection and package flows before navigating back, so neither
    // failed state stays in the view model.
    if (inspectionState.isFailed) {
        GenericDialog(
            throwable = inspectionState.failed,
            positiveButton = DialogButton(
                stringResource(R.string.generic_retry),
                action = { viewModel.retryInspection(placeId, clientId, pod) }
            ),
            negativeButton = DialogButton(stringResource(R.string.generic_cancel), action = {
                viewModel.inspectionFlow.reset()
                viewModel.technicalServicesPackagesFlow.reset()
                onBackClick()
            })
        )
    }
    // Package load failure. Retry reloads with the arguments in the order placeId, pod, clientId,
    // ospId. Cancel clears the same two flows as the inspection dialog and then leaves the screen.
    if (technicalServicesPackagesState.isFailed) {
        GenericDialog(
            throwable = technicalServicesPackagesState.failed,
            positiveButton = DialogButton(
                stringResource(R.string.generic_retry),
                action = {
                    viewModel.loadTechnicalServicesPackages(
                        placeId, pod, clientId, ospId
                    )
                }
            ),
            negativeButton = DialogButton(stringResource(R.string.generic_cancel), action = {
                viewModel.inspectionFlow.reset()
                viewModel.technicalServicesPackagesFlow.reset()
                onBackClick()
            })
        )
    }
    // Save failure. Retry can resubmit only when the failure is an InspectionScheduleException,
    // because that exception carries every argument of the failed attempt. For any other throwable
    // the retry button does nothing. Cancel resets only the save flow, so the user stays on the
    // screen with the current selection.
    if (saveScheduleState.isFailed) {
        GenericDialog(
            throwable = saveScheduleState.failed,
            positiveButton = DialogButton(
                stringResource(R.string.generic_retry), action = {
                    val exception = saveScheduleState.failed
                    if (exception is InspectionScheduleException) {
                        // Replays the failed request with the values stored in the exception, in
                        // the order acceptScheduleDate takes them. The request does not depend on
                        // the current screen state.
                        viewModel.acceptScheduleDate(
                            exception.placeId,
                            exception.clientId,
                            exception.pod,
                            exception.ospId,
                            exception.requestCommand,
                            exception.date,
                            exception.slot,
                            exception.technicalServicePackage,
                            exception.reschedule,
                        )
                    }
                }
            ),
            negativeButton = DialogButton(stringResource(R.string.generic_cancel),
                action = { viewModel.saveInspectionScheduleFlow.reset() })
        )
    }
    // The success dialog needs both a saved schedule and a loaded place. If the place is still
    // loading or failed, no dialog is shown even though the save succeeded.
    if (saveScheduleState.isSuccess && placeState.isSuccess) {
        val success = saveScheduleState.success
        // The address falls back to an empty string when the place value or its formatted address
        // is null.
        val place = placeState.success
        InspectionScheduleSuccessDialog(
            service = success.service,
            address = place?.address?.formattedAddress ?: "",
            date = success.date,
            slot = success.slot,
        ) {
            // The save flow is reset before navigating back. Otherwise the dialog would still be
            // showing if the composable stayed in composition.
            viewModel.saveInspectionScheduleFlow.reset()
            onBackClick()
        }
    }
}

/**
 * Form body of the schedule screen. onRetryDatesClick and onLoadOtherDatesClick receive a start
 * and end date. onScheduleClick receives the selected slot, the selected package or null, and
 * whether a reschedule is allowed.
 */
@Composable
internal fun InspectionScheduleView(
    inspection: InspectionViewModel,
    packages: List<TechnicalServicePackageViewModel>,
    availableScheduleDatesState: DataState<AvailableScheduleDates>,
    scheduleInfo: TechnicalServiceScheduleInfo?,
    onRetryDatesClick: (LocalDate, LocalDate) -> Unit,
    onLoadOtherDatesClick: (LocalDate, LocalDate) -> Unit,
    onScheduleClick: (TechnicalServiceScheduleDateViewModel, TechnicalServicePackage?, Boolean) -> Unit,
) {
    val uriHandler = LocalUriHandler.current
    val remoteConfig = LocalRemoteConfigService.current

    // True when any of the inspection's actions is RESCHEDULE. It gates the remaining-reschedules
    // warning and is passed as the third argument of onScheduleClick.
    val canReschedule = inspection.actions.any { it.action == TechnicalServiceAction.RESCHEDULE }

    // Set by the schedule button when no slot is selected. Week navigation and slot selection
    // clear it. It is held with remember, so it does not survive the composable leaving
    // composition.
    var scheduleDateSelectError by remember { mutableStateOf(false) }

    // Dropdown state built over the package list. Its labelResId is the package error string. The
    // schedule button reads its `valid` flag before submitting.
    val packageDropDownState = rememberDropdownState(
        packages,
        labelResId = R.string.technical_services_request_package_error
    )

    Box(modifier = Modifier.fillMaxSize()) {
        // The 72 dp bottom padding (8 + 64) keeps the last item of the scrolling column clear of
        // the button box. That box is aligned over the bottom of the same Box.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 8.dp + 64.dp)
        ) {
            Text(
                text = stringResource(id = R.string.technical_services_schedule_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
            )
            // When canRequestPackage is true, the no-contract text is shown and tapping it opens
            // the remoteConfig inspectionRequestUrl. Otherwise the standard info text is shown and
            // the click is disabled.
            UnderlinedText(
                text = if (inspection.canRequestPackage) {
                    stringResource(id = R.string.technical_services_schedule_info_no_contract)
                } else {
                    stringResource(id = R.string.technical_services_schedule_info)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 32.dp)
                    .clickable(enabled = inspection.canRequestPackage) {
                        uriHandler.openUri(remoteConfig.inspectionRequestUrl)
                    },
                color = colorResource(R.color.text_primary),
                highlightColor = colorResource(R.color.text_highlighted),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
                letterSpacing = 0.sp,
            )
            // A null inspection name is passed as an empty string to the format argument.
            BoldText(
                text = stringResource(
                    R.string.technical_services_request_service,
                    inspection.name ?: ""
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, bottom = 12.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
            )
            // The dropdown appears only when packages exist. The same emptiness check lets the
            // schedule button skip package validation.
            if (packages.isNotEmpty()) {
                LazyDropdownField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 12.dp, end = 24.dp),
                    packageDropDownState,
                    labelResId = R.string.technical_services_request_package
                )
            }
            TechnicalServicesCalendarView(
                availableScheduleDates = availableScheduleDatesState,
                onPreviousWeekClick = {
                    if (availableScheduleDatesState.isSuccess) {
                        val availableScheduleDates = availableScheduleDatesState.success
                        // Both bounds move back 7 days, so a 7-day window keeps its length. The
                        // caller is asked to load the new range.
                        val newStartDate = availableScheduleDates.startDate.minusWeeks(1)
                        val newEndDate = availableScheduleDates.endDate.minusWeeks(1)
                        onLoadOtherDatesClick.invoke(newStartDate, newEndDate)
                        // Any pending "select a date" error is cleared because the slots on screen
                        // are about to change.
                        scheduleDateSelectError = false
                    }
                },
                onNextWeekClick = {
                    if (availableScheduleDatesState.isSuccess) {
                        val availableScheduleDates = availableScheduleDatesState.success
                        // Same as the previous-week handler, but both bounds move forward 7 days.
                        val newStartDate = availableScheduleDates.startDate.plusWeeks(1)
                        val newEndDate = availableScheduleDates.endDate.plusWeeks(1)
                        onLoadOtherDatesClick.invoke(newStartDate, newEndDate)
                        scheduleDateSelectError = false
                    }
                },
                onIntervalSelected = { date ->
                    availableScheduleDatesState.successOrNull?.dates?.values?.flatten()?.forEach {
                        it.selected = it.id == date.id
                    }
                    scheduleDateSelectError = false
                },
                onRetryClick = onRetryDatesClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 32.dp, bottom = 16.dp)
            )
            // Shown only after a schedule attempt with no slot selected.
            if (scheduleDateSelectError) {
                Text(
                    text = stringResource(id = R.string.technical_services_schedule_date_select_error),
                    modifier = Modifier
                        .padding(start = 24.dp, end = 24.dp),
                    color = colorResource(id = R.color.text_error),
                    fontSize = 12.sp
                )
            }

            scheduleInfo?.let {
                // The warning needs both the RESCHEDULE action and at least one remaining
                // reschedule. Zero or a negative count hides it.
                if (canReschedule && it.remainingReschedules > 0) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 32.dp, end = 24.dp)
                            .background(colorResource(id = R.color.bg_secondary))
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_info),
                            modifier = Modifier.padding(top = 10.dp, start = 10.dp),
                            contentDescription = null
                        )
                        Text(
                            stringResource(
                                if (it.remainingReschedules == 1) {
                                    R.string.technical_services_schedule_warning_one
                                } else {
                                    R.string.technical_services_schedule_warning_other
                                },
                                it.remainingReschedules
                            ),
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 4.dp, top = 12.dp, end = 18.dp, bottom = 12.dp),
                            color = colorResource(R.color.text_red),
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
        // A white box pinned to the bottom, drawn over the scrolling column, so the button stays
        // visible while the content scrolls.
        Box(modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .align(alignment = Alignment.BottomCenter)) {
            PrimaryButton(
                text = stringResource(R.string.technical_services_schedule_action),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
                onClick = {
                    if (availableScheduleDatesState.isSuccess) {
                        // Takes the first selected slot across all days. Slot selection keeps at
                        // most one id selected, so the result is the slot the user tapped, or
                        // null.
                        availableScheduleDatesState.success.dates.values.flatten()
                            .firstOrNull { it.selected }.let { date ->
                                scheduleDateSelectError = date == null
                                date?.let {
                                    // With packages present, the dropdown must be valid. If it is
                                    // not, no callback is made and the date error stays false.
                                    if (packages.isEmpty() || packageDropDownState.valid) {
                                        // The chosen package is the first one flagged selected. It
                                        // is null when there are no packages or none is flagged.
                                        val technicalServicePackage =
                                            packages.firstOrNull { it.selected }?.technicalServicePackage
                                        // canReschedule is passed through so the caller can tell a
                                        // reschedule from a first booking.
                                        onScheduleClick.invoke(
                                            it,
                                            technicalServicePackage,
                                            canReschedule
                                        )
                                    }
                                }
                            }
                    }
                },
            )
        }
    }
}

/**
 * Preview with previewInspection, no packages, Uninitialized dates and null schedule info. The
 * dropdown and the warning are therefore hidden, and all callbacks do nothing.
 */
@Preview
@Composable
private fun InspectionScheduleViewPreview() {
    Box(modifier = Modifier.background(Color.White)) {
        InspectionScheduleView(
            InspectionViewModel(LocalContext.current, previewInspection),
            emptyList(),
            DataState.Uninitialized,
            null,
            { _, _ -> },
            { _, _ -> },
            { _, _, _ -> },
        )
    }
}
