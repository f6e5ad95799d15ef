/*
 * Lets the user pick a date and time slot for an extra technical service. It also submits that
 * choice and reports how it went. ExtraServicesScheduleScreen starts the loads on its view model
 * and collects five of the view model's flows as Compose state. It wraps the screen body in a
 * progress overlay and raises dialogs from the state of those flows: a retry dialog for a failed
 * service load or a failed save, and a success dialog once both the save and the updated place
 * have succeeded. ExtraServicesScheduleView draws the schedule form. It keeps the chosen slot as a
 * `selected` flag on the loaded date objects and reads that flag back when the schedule button is
 * pressed.
 */
package ro.galsato.agentia.ui.technicalservices.extra.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import ro.galsato.agentia.models.TechnicalServiceScheduleInfo
import ro.galsato.agentia.models.previewOngoingExtraService
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.technicalservices.TechnicalServicesCalendarView
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceItemViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.AvailableScheduleDates
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.InspectionScheduleException
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.TechnicalServiceScheduleDateViewModel
import ro.galsato.agentia.ui.theme.Lato
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.UnderlinedText
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.anyLoading
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.successOrNull

/**
 * Screen entry point. The four ids go to the initial load and to retries, but the extra-service
 * retry passes only placeId, clientId and pod, with no ospId.
 */
@Composable
fun ExtraServicesScheduleScreen(
    placeId: String,
    clientId: String,
    pod: String,
    ospId: String,
    onBackClick: () -> Unit,
    viewModel: ExtraServicesScheduleViewModel = hiltViewModel()
) {
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful recomposition, so the transparent status bar with
    // dark icons is applied again each time the screen recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }

    // The effect is keyed only on viewModel, so it loads once per view model instance. A later
    // change to placeId, clientId, pod or ospId does not start a new load.
    LaunchedEffect(viewModel) {
        viewModel.loadScheduleInfo(placeId, clientId, pod, ospId)
    }

    // Each collectAsState subscription triggers recomposition when its flow emits.
    // scheduleDatesState and scheduleInfoState are handed on as State holders rather than values,
    // so the helper reads them lazily.
    val extraServiceFlow = viewModel.extraServiceFlow.collectAsState()
    val scheduleDatesState = viewModel.availableScheduleDatesFlow.collectAsState()
    val scheduleInfoState = viewModel.scheduleInfoFlow.collectAsState()
    val saveScheduleState = viewModel.saveServiceScheduleFlow.collectAsState()
    val updatedPlace = viewModel.placeFlow.collectAsState()

    // The overlay's loading flag covers only the extra-service load and the save. A pending date
    // load does not show the progress overlay.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = Color.White,
        topBar = {
            EmptyAppBar(
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                modifier = Modifier.statusBarsPadding(),
                onNavigationClick = onBackClick
            )
        },
        content = { padding ->
            ProgressOverlay(
                loading = anyLoading(extraServiceFlow.value, saveScheduleState.value),
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .background(Color.White)
            ) {
                // A new helper object is created with the current State holders on each
                // recomposition, and its Content member composable is invoked through run.
                ExtraServicesScheduleProgressOverlay(
                    extraServiceFlow, scheduleDatesState, scheduleInfoState, viewModel, placeId, pod, clientId, ospId
                ).run { Content() }
            }
        }
    )

    // Shown while the extra-service load is in the failed state. Retry asks the view model to
    // reload. Cancel resets the flow before navigating back, so the dialog's condition no longer
    // holds.
    if (extraServiceFlow.value.isFailed) {
        GenericDialog(
            throwable = extraServiceFlow.value.failed,
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_retry),
                action = {
                    viewModel.retryExtraServices(placeId, clientId, pod)
                }),
            negativeButton = DialogButton(
                text = stringResource(R.string.generic_cancel),
                action = {
                    viewModel.extraServiceFlow.reset()
                    onBackClick()
                })
        )
    }

    // Retry can only resubmit when the failure is an InspectionScheduleException. Any other
    // throwable makes the safe cast yield null, so the retry button then does nothing. Cancel
    // resets the save flow, which returns the user to the form.
    if (saveScheduleState.value.isFailed) {
        GenericDialog(
            throwable = saveScheduleState.value.failed,
            positiveButton = DialogButton(
                 text = stringResource(R.string.generic_retry),
                action = {
                    (saveScheduleState.value.failed as? InspectionScheduleException)?.let {
                        // Replays the failed request with the values carried inside the exception,
                        // including requestCommand and the reschedule flag, rather than with the
                        // screen's current selection.
                        viewModel.acceptScheduleDate(
                            it.placeId,
                            it.clientId,
                            it.pod,
                            it.ospId,
                            it.requestCommand,
                            it.date,
                            it.slot,
                            it.reschedule,
                        )
                    }
                }),
            negativeButton = DialogButton(
                text = stringResource(R.string.generic_cancel),
                action = {
                    viewModel.saveServiceScheduleFlow.reset()
                })
        )
    }

    // Both the save and the refreshed place must have succeeded. The address falls back to an
    // empty string when the place, its address or its formatted address is null. OK resets the
    // save flow and then leaves the screen.
    if (saveScheduleState.value.isSuccess && updatedPlace.value.isSuccess) {
        ExtraServicesScheduleSuccessDialog(
            services = saveScheduleState.value.success.services,
            address = updatedPlace.value.success?.address?.formattedAddress ?: "",
            date = saveScheduleState.value.success.date,
            slot = saveScheduleState.value.success.slot,
            onOkClick = {
                viewModel.saveServiceScheduleFlow.reset()
                onBackClick()
            }
        )
    }
}

/**
 * Draws the form from the given states and reports user intent only through the callbacks. The one
 * piece of state it owns is the date-selection error flag.
 */
@Composable
fun ExtraServicesScheduleView(
    service: OngoingExtraServiceItemViewModel,
    availableScheduleDatesState: DataState<AvailableScheduleDates>,
    scheduleInfo: TechnicalServiceScheduleInfo?,
    onRetryDatesClick: (start: LocalDate, end: LocalDate) -> Unit,
    onLoadOtherDatesClick: (start: LocalDate, end: LocalDate) -> Unit,
    onScheduleClick: (date: TechnicalServiceScheduleDateViewModel, reschedule: Boolean) -> Unit,
) {
    // The screen works in reschedule mode when any of the service's actions is RESCHEDULE. This
    // flag is passed to onScheduleClick and also gates the remaining-reschedules warning.
    val isReschedule =
        service.actions.any { it.action == TechnicalServiceAction.RESCHEDULE }
    // Set to true only when the schedule button is pressed with nothing selected. Moving to
    // another week or picking a slot clears it.
    val dateSelectError = remember { mutableStateOf(false) }
    val uriHandler = LocalUriHandler.current
    val remoteConfigService = LocalRemoteConfigService.current

    Box(modifier = Modifier.fillMaxSize()) {
        // The 72dp bottom padding keeps the end of the scrolling content clear of the button box,
        // which is drawn on top at the bottom of the outer Box.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 72.dp)
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 24.dp),
                text = stringResource(R.string.technical_services_schedule_title),
                fontSize = 28.sp,
                color = colorResource(id = R.color.text_primary),
                fontWeight = FontWeight.Bold
            )

            UnderlinedText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 32.dp)
                    .clickable {
                        // The link target comes from remote configuration, not from a resource.
                        uriHandler.openUri(remoteConfigService.inspectionRequestUrl)
                    },
                text = stringResource(R.string.technical_services_extra_schedule_info),
                fontSize = 14.sp,
                color = colorResource(id = R.color.text_primary),
                highlightColor = colorResource(id = R.color.text_highlighted),
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Lato
            )

            BoldText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, bottom = 12.dp),
                text = stringResource(
                    R.string.technical_services_schedule_service,
                    service.title
                ),
                fontSize = 14.sp,
                color = colorResource(id = R.color.text_primary)
            )

            // Week navigation works only once dates have loaded. Both ends of the loaded range
            // move by seven days, so the window keeps its length. Before dates load, or after a
            // failure, the arrow taps do nothing.
            TechnicalServicesCalendarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 32.dp, end = 24.dp, bottom = 16.dp),
                availableScheduleDates = availableScheduleDatesState,
                onPreviousWeekClick = {
                    if (availableScheduleDatesState.isSuccess)
                        availableScheduleDatesState.success.let { dates ->
                            onLoadOtherDatesClick(
                                dates.startDate.minusWeeks(1L),
                                dates.endDate.minusWeeks(1L)
                            )
                            // Clears any stale "select a date" error, because the slots it
                            // referred to are being replaced.
                            dateSelectError.value = false
                        }
                },
                onNextWeekClick = {
                    if (availableScheduleDatesState.isSuccess)
                        availableScheduleDatesState.success.let { dates ->
                            onLoadOtherDatesClick(
                                dates.startDate.plusWeeks(1L),
                                dates.endDate.plusWeeks(1L)
                            )
                            dateSelectError.value = false
                        }
                },
                onIntervalSelected = { scheduleDate ->
                    availableScheduleDatesState.successOrNull?.dates?.values?.flatten()?.forEach { date ->
                        date.selected = date.id == scheduleDate.id
                    }
                    dateSelectError.value = false
                },
                onRetryClick = onRetryDatesClick
            )

            // Shown under the calendar only after a schedule attempt with no selected slot.
            if (dateSelectError.value)
                Text(
                    modifier = Modifier.padding(
                        start = 24.dp,
                        end = 24.dp
                    ),
                    text = stringResource(R.string.technical_services_schedule_date_select_error),
                    color = colorResource(id = R.color.text_error),
                    fontSize = 12.sp
                )

            // The warning appears only in reschedule mode, with schedule info present and at least
            // one reschedule remaining. A count of 2 or more picks the "other" string and a count
            // of 1 picks the "one" string; both strings are formatted with the count.
            if (scheduleInfo != null && isReschedule && scheduleInfo.remainingReschedules > 0) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 32.dp, end = 24.dp)
                        .background(colorResource(id = R.color.bg_secondary)),
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painterResource(id = R.drawable.ic_info),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 10.dp, top = 10.dp)
                    )
                    Text(
                        modifier = Modifier
                            .weight(weight = 1f)
                            .padding(
                                start = 4.dp,
                                end = 18.dp,
                                top = 12.dp,
                                bottom = 12.dp
                            ),
                        text = stringResource(
                            if (scheduleInfo.remainingReschedules > 1) R.string.technical_services_schedule_warning_other else R.string.technical_services_schedule_warning_one,
                            scheduleInfo.remainingReschedules
                        ),
                        fontSize = 14.sp,
                        color = colorResource(id = R.color.text_red)
                    )
                }
            }
        }

        // Drawn over the bottom of the scrolling column. The white background hides any content
        // that scrolls underneath it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .align(Alignment.BottomCenter)
        ) {
            val action = stringResource(R.string.technical_services_schedule_action)
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
                text = action,
                onClick = {
                    if (availableScheduleDatesState.isSuccess) {
                        val selectedDate = availableScheduleDatesState.successOrNull?.dates?.values?.flatten()
                            ?.firstOrNull { it.selected }
                        // The error flag is set from the lookup result, so a successful pick also
                        // clears an earlier error.
                        dateSelectError.value = selectedDate == null
                        if (selectedDate != null) {
                            // The chosen slot and the reschedule mode derived from the service's
                            // actions go to the caller, which performs the save.
                            onScheduleClick(selectedDate, isReschedule)
                        }
                    }
                }
            )
        }
    }
}

/**
 * The preview uses uninitialized dates and null schedule info, so no warning row is shown and the
 * schedule button ignores taps.
 */
@Preview
@Composable
private fun ExtraServicesScheduleViewPreview() =
    Box(
        modifier = Modifier
            .background(Color.White)
    ) {
        ExtraServicesScheduleView(
            service = OngoingExtraServiceItemViewModel(
                LocalContext.current,
                previewOngoingExtraService
            ),
            availableScheduleDatesState = DataState.Uninitialized,
            scheduleInfo = null,
            onRetryDatesClick = { start, end -> },
            onLoadOtherDatesClick = { start, end -> },
            onScheduleClick = { date, reschedule -> }
        )
    }
