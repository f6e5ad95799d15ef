/*
 * Drives the extra-service scheduling screen through several DataFlows. loadScheduleInfo loads the
 * consumption place and the ongoing extra service and starts an error collector. It then requests
 * free slots for a Monday-to-Friday week. loadScheduleForDates publishes the raw slots, waits on
 * awaitSuccess of extraServiceFlow to mark the slot already booked, and groups slots by day.
 * acceptScheduleDate submits the chosen slot, logs an analytics event and emits display-ready
 * values for the success dialog. Both the slot loading and the saving depend on extraServiceFlow,
 * so loadScheduleInfo must run before either.
 */
package ro.galsato.agentia.ui.technicalservices.extra.schedule

import java.time.format.DateTimeFormatter
import ro.galsato.agentia.appLocale
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.TechnicalServiceScheduleInfo
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.TechnicalServicesService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceItemViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.AvailableScheduleDates
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.InspectionScheduleDatesException
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.InspectionScheduleException
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.TechnicalServiceScheduleDateViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.TechnicalServiceScheduleDayViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.awaitSuccess
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.loading
import ro.galsato.agentia.utils.success

/**
 * Two-digit day and month, dot separated; used both for the logged date and the dialog date.
 */
private val simpleDateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", appLocale)

/**
 * Parses each slot end as a two-digit hour, and slotTimeFormatter writes it back with minutes, so
 * "08-12" becomes "08:00-12:00".
 */
private val simpleSlotHourFormatter = DateTimeFormatter.ofPattern("HH", appLocale)
private val slotTimeFormatter = DateTimeFormatter.ofPattern("HH:mm", appLocale)

class ExtraServicesScheduleViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val technicalServicesService: TechnicalServicesService,
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val analyticsService: AnalyticsService
) : BaseViewModel<Any>() {
    // Holds the current slot load so a new week request cancels the one still running.
    private var availableScheduleJob: Job? = null
    // Replaced on every setup, so only one error collector runs at a time.
    private var extraServicesErrorJob: Job? = null

    // Sends every error from the ongoing extra services stream into extraServiceFlow as a failure.
    private fun setupExtraServicesError(placeId: String, clientId: String, pod: String) {
        extraServicesErrorJob?.cancel()
        extraServicesErrorJob = launch {
            technicalServicesService
                .getOngoingExtraServicesFlow(placeId, clientId, pod)
                .errors
                .collect {
                    extraServiceFlow.failure(it)
                }
        }
    }

    // Only errors of the reload reach extraServiceFlow through the collector, so this relies on
    // loadScheduleInfo having started it.
    fun retryExtraServices(placeId: String, clientId: String, pod: String) {
        extraServiceFlow.loading()
        technicalServicesService.reloadOngoingExtraServices(placeId, clientId, pod)
    }

    val placeFlow: DataFlow<AccountConsumptionPlace> = DataFlow.uninitialized()
    fun loadScheduleInfo(placeId: String, clientId: String, pod: String, ospId: String) {
        placeFlow.executeManaged { _, _ ->
            consumptionPlacesService.getConsumptionPlace(placeId, clientId)
        }
        // The collector is started before the managed load, so errors raised during that load are
        // not missed.
        setupExtraServicesError(placeId, clientId, pod)
        extraServiceFlow.executeManaged { _, _ ->
            val service = technicalServicesService.getOngoingExtraService(
                placeId = placeId,
                clientId = clientId,
                pod = pod,
                ospId = ospId
            )
            // The wrapped service supplies the date, start and end used to mark the booked slot,
            // and the title used when saving.
            OngoingExtraServiceItemViewModel(context, service)
        }
        // On weekends, show the working days of the next week
        val now = LocalDate.now().run {
            if (dayOfWeek in listOf(DayOfWeek.SUNDAY, DayOfWeek.SATURDAY))
                plusWeeks(1)
            else
                this
        }
        // with(DayOfWeek) stays inside the ISO week. On a Wednesday this gives that week's Monday
        // (already past) through Friday. On a Saturday the date is first moved a week ahead, so
        // the range becomes the coming Monday through Friday.
        val startDate = now.with(DayOfWeek.MONDAY)
        val endDate = now.with(DayOfWeek.FRIDAY)
        loadScheduleForDates(placeId, pod, clientId, ospId, startDate, endDate)
    }

    val extraServiceFlow: DataFlow<OngoingExtraServiceItemViewModel> = DataFlow.uninitialized()

    val availableScheduleDatesFlow: DataFlow<AvailableScheduleDates> = DataFlow.uninitialized()
    val scheduleInfoFlow: DataFlow<TechnicalServiceScheduleInfo> = DataFlow.uninitialized()

    fun loadScheduleForDates(
        placeId: String,
        pod: String,
        clientId: String,
        ospId: String,
        startDate: LocalDate,
        endDate: LocalDate
    ) {
        // Cancelling before reassigning lets only the latest requested range write to
        // availableScheduleDatesFlow.
        availableScheduleJob?.cancel()
        availableScheduleJob = availableScheduleDatesFlow.execute { flow, _ ->
            try {
                val scheduleInfo = technicalServicesService.getAvailableScheduleDates(
                    placeId = placeId,
                    clientId = clientId,
                    ospId = ospId,
                    pod = pod,
                    startDate = startDate,
                    endDate = endDate
                )
                // The raw info is published before the wait on the extra service, so it is already
                // available while that wait lasts.
                scheduleInfoFlow.success(scheduleInfo)
                val currentAppointmentInfo = extraServiceFlow.awaitSuccess()
                // A slot is marked scheduled only when its date, start and end all equal those of
                // the current appointment.
                val scheduleDates = scheduleInfo.dates.map {
                    TechnicalServiceScheduleDateViewModel(
                        it,
                        scheduled = it.date == currentAppointmentInfo.date &&
                            it.startTime == currentAppointmentInfo.startTime &&
                            it.endTime == currentAppointmentInfo.endTime
                    )
                }.groupBy {
                    // groupBy keeps the order in which slots arrive, both across days and within
                    // each day.
                    it.date
                }.mapKeys {
                    TechnicalServiceScheduleDayViewModel(it.key)
                }
                flow.success(
                    AvailableScheduleDates(
                        startDate = startDate,
                        endDate = endDate,
                        dates = scheduleDates
                    )
                )
            } catch (e: CancellationException) {
                // Rethrown so a superseded load ends quietly instead of being reported as a
                // failure by the generic catch.
                throw e
            } catch (e: Exception) {
                // The failure carries the requested range so the screen can retry the same week.
                flow.failure(
                    InspectionScheduleDatesException(
                        startDate = startDate,
                        endDate = endDate,
                        message = e.message
                    )
                )
            }
        }
    }

    val saveServiceScheduleFlow: DataFlow<SaveExtraServiceScheduleInfo> = DataFlow.uninitialized()

    fun acceptScheduleDate(
        placeId: String,
        clientId: String,
        pod: String,
        ospId: String,
        requestCommand: String,
        date: LocalDate,
        slot: String,
        reschedule: Boolean
    ) {
        val timeInterval = slot.split("-").map {
            LocalTime.parse(it, simpleSlotHourFormatter)
        }.joinToString("-") {
            slotTimeFormatter.format(it)
        }
        saveServiceScheduleFlow.execute { flow, _ ->
            try {
                // No technical service package is sent for extra services.
                technicalServicesService.acceptScheduleDate(
                    placeId = placeId,
                    clientId = clientId,
                    ospId = ospId,
                    pod = pod,
                    requestCommand = requestCommand,
                    technicalServicePackage = null
                )
                // Relies on the ongoing service already being loaded; its title is used both for
                // analytics and as the only entry of services.
                val appointmentInfo = extraServiceFlow.awaitSuccess()
                val serviceName = appointmentInfo.title
                // The event name depends on reschedule. The raw slot and the formatted date are
                // logged.
                analyticsService.logEvent(
                    if (reschedule) "technical_service_reschedule"
                    else "technical_service_schedule"
                ) {
                    value("type", "extra")
                    value("name", serviceName)
                    value("interval", slot)
                    value("date", simpleDateFormatter.format(date))
                }
                // The success values are already display-ready: the single service title, the
                // dotted date and the slot with minutes.
                flow.success(
                    SaveExtraServiceScheduleInfo(
                        services = listOf(serviceName),
                        date = date.format(simpleDateFormatter),
                        slot = timeInterval
                    )
                )
            } catch (e: Exception) {
                // The exception carries every input, with the slot as given (the retry parses it
                // again), so the save can be retried with the same values.
                flow.failure(
                    InspectionScheduleException(
                        placeId,
                        clientId,
                        pod,
                        ospId,
                        requestCommand,
                        date,
                        slot,
                        null,
                        reschedule,
                        e.message
                    )
                )
            }
        }
    }
}
