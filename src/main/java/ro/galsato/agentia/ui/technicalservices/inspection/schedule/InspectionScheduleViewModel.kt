/*
 * Loads everything the inspection scheduling screen needs and saves the chosen slot, publishing
 * each result to its own DataFlow. loadScheduleInfo starts the place, package, inspection and
 * first-week date loads, and it also starts a collector that turns service errors into
 * inspectionFlow failures. loadScheduleForDates and acceptScheduleDate both suspend on
 * inspectionFlow.awaitSuccess(), so they only finish after the inspection has loaded. The two
 * stored jobs keep at most one error collector and one date query running at a time.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.schedule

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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.TechnicalServicePackage
import ro.galsato.agentia.models.TechnicalServiceScheduleInfo
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.TechnicalServicesService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.InspectionViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.request.TechnicalServicePackageViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.awaitSuccess
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.loading
import ro.galsato.agentia.utils.success

/**
 * These shared formatters use appLocale, so day and month names follow the app language.
 * simpleDateFormatter gives two-digit day, two-digit month and four-digit year, separated by dots.
 */
internal val simpleDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", appLocale)
/**
 * Parses the bare hours in a slot string. acceptScheduleDate pairs it with slotTimeFormatter to
 * turn "08-12" into "08:00-12:00", because a parsed hour gets zero minutes.
 */
internal val simpleSlotHourFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH", appLocale)
internal val slotTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm", appLocale)
internal val startDateTitleFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd", appLocale)
internal val startDateShortTitleFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM", appLocale)
internal val dayNameTitleFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE", appLocale)
internal val dayDateTitleFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd", appLocale)
internal val dayMonthTitleFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM", appLocale)

class InspectionScheduleViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val technicalServicesService: TechnicalServicesService,
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val analyticsService: AnalyticsService
) : BaseViewModel<Any>() {

    // Filled by loadScheduleInfo, failed by the error collector, and awaited by the date and save
    // paths.
    val inspectionFlow = DataFlow.uninitialized<InspectionViewModel>()
    val technicalServicesPackagesFlow = DataFlow.uninitialized<List<TechnicalServicePackageViewModel>>()
    val availableScheduleDatesFlow = DataFlow.uninitialized<AvailableScheduleDates>()
    val scheduleInfoFlow = DataFlow.uninitialized<TechnicalServiceScheduleInfo>()
    val saveInspectionScheduleFlow = DataFlow.uninitialized<SaveInspectionScheduleInfo>()
    val placeFlow = DataFlow.uninitialized<AccountConsumptionPlace>()

    // Kept so that setupInspectionError can cancel the previous collector before starting a new
    // one.
    private var inspectionErrorJob: Job? = null
    // Kept so that a newer week query cancels an older one that is still running.
    private var availableScheduleJob: Job? = null

    // Cancelling first stops repeated calls from piling up collectors that would each write the
    // same failure.
    private fun setupInspectionError(placeId: String, clientId: String, pod: String) {
        inspectionErrorJob?.cancel()
        inspectionErrorJob = launch {
            technicalServicesService
                .getInstallationServicesFlow(placeId, clientId, pod)
                .errors
                .collect {
                    inspectionFlow.failure(it)
                }
        }
    }

    // Only the loading state is set here. A failed reload reaches inspectionFlow through the
    // collector started in setupInspectionError.
    fun retryInspection(placeId: String, clientId: String, pod: String) {
        inspectionFlow.loading()
        technicalServicesService.reloadInspection(placeId, clientId, pod)
    }

    fun loadScheduleInfo(placeId: String, clientId: String, pod: String, ospId: String) {
        placeFlow.executeManaged { _, _ ->
            consumptionPlacesService.getConsumptionPlace(placeId, clientId)
        }
        setupInspectionError(placeId, clientId, pod)
        loadTechnicalServicesPackages(placeId, pod, clientId, ospId)
        // Only the first value of the services flow is used, and a null value makes the !! throw
        // inside the managed block.
        inspectionFlow.executeManaged { _, _ ->
            technicalServicesService
                .getInstallationServicesFlow(placeId, clientId, pod)
                .values.first()!!
                .let { InspectionViewModel(context, it.inspection) }
        }

        // On a Saturday, plusWeeks(1) followed by with(MONDAY) lands on the Monday two days later.
        // On a Wednesday, with(MONDAY) goes back to the Monday of that week, so the range can
        // start in the past.
        var startDate = LocalDate.now()
        if (startDate.dayOfWeek in listOf(DayOfWeek.SUNDAY, DayOfWeek.SATURDAY)) {
            // move to next week if we are already on a weekend
            startDate = startDate.plusWeeks(1)
        }
        startDate = startDate.with(DayOfWeek.MONDAY)
        // with(FRIDAY) stays inside the same Monday–Sunday week, giving a five-day Monday–Friday
        // range.
        val endDate = startDate.with(DayOfWeek.FRIDAY)

        loadScheduleForDates(placeId, pod, clientId, ospId, startDate, endDate)
    }

    fun loadTechnicalServicesPackages(
        placeId: String,
        pod: String,
        clientId: String,
        ospId: String
    ) {
        // When showPackages is false, the flow still succeeds, but with an empty list.
        technicalServicesPackagesFlow.executeManaged { _, _ ->
            val info = technicalServicesService.getTechnicalServicePackagesInfo(
                placeId,
                pod,
                clientId,
                ospId
            )
            if (info.showPackages) {
                info.packages.map { TechnicalServicePackageViewModel(it) }
            } else {
                emptyList()
            }
        }
    }

    fun loadScheduleForDates(
        placeId: String,
        pod: String,
        clientId: String,
        ospId: String,
        startDate: LocalDate,
        endDate: LocalDate
    ) {
        // Cancelling the old query keeps a late answer for a previous week from overwriting the
        // week now requested.
        availableScheduleJob?.cancel()
        availableScheduleJob = availableScheduleDatesFlow.execute { flow, _ ->
            try {
                val info = technicalServicesService.getAvailableScheduleDates(
                    placeId,
                    clientId,
                    pod,
                    ospId,
                    startDate,
                    endDate
                )
                // The raw schedule info is published before waiting on the inspection, so it is
                // available even while the inspection is still loading.
                scheduleInfoFlow.success(info)

                // Suspends until inspectionFlow succeeds; the slots cannot be marked without the
                // current appointment.
                val inspection = inspectionFlow.awaitSuccess()

                // A slot is flagged only when its date, start time and end time all equal the
                // inspection's current appointment. groupBy keeps days in their first-seen order,
                // and each day key is then wrapped for display.
                flow.success(
                    AvailableScheduleDates(
                        startDate = startDate,
                        endDate = endDate,
                        dates = info.dates.map { date ->
                            TechnicalServiceScheduleDateViewModel(
                                date,
                                date.date == inspection.inspectionInfo?.date && date.startTime == inspection.inspectionInfo?.startTime && date.endTime == inspection.inspectionInfo?.endTime
                            )
                        }
                            .groupBy { it.date }
                            .mapKeys { TechnicalServiceScheduleDayViewModel(it.key) }
                    )
                )
            } catch (e: CancellationException) {
                // Rethrowing lets cancellation from a newer query end this job quietly instead of
                // reporting a failure.
                throw e
            } catch (e: Exception) {
                // The failure carries the requested range, so the same week can be loaded again.
                flow.failure(InspectionScheduleDatesException(startDate, endDate, e.message))
            }
        }
    }

    fun acceptScheduleDate(
        placeId: String,
        clientId: String,
        pod: String,
        ospId: String,
        requestCommand: String,
        date: LocalDate,
        slot: String,
        tsp: TechnicalServicePackage?,
        reschedule: Boolean
    ) {
        // slot must be hour pairs separated by "-". This parsing runs before execute, so a string
        // that does not parse throws from this call rather than failing
        // saveInspectionScheduleFlow.
        val parsedSlot = slot.split("-")
            .map { LocalTime.parse(it, simpleSlotHourFormatter) }
            .joinToString("-") { slotTimeFormatter.format(it) }

        saveInspectionScheduleFlow.execute { flow, _ ->
            try {
                // The analytics event and the success state come only after the service call
                // returns without throwing.
                technicalServicesService.acceptScheduleDate(placeId, clientId, pod, ospId, requestCommand, tsp)

                val inspection = inspectionFlow.awaitSuccess()

                // reschedule picks the event name, and the interval is logged as the raw slot
                // rather than parsedSlot.
                analyticsService.logEvent(if(reschedule) "technical_service_reschedule" else "technical_service_schedule") {
                    value("type", "inspection")
                    value("name", inspection.name ?: "")
                    value("interval",slot)
                    value("date", date.format(simpleDateFormatter))
                }

                // The dialog receives the formatted date and the "HH:mm-HH:mm" slot, and service
                // falls back to "" when the inspection has no name.
                flow.success(
                    SaveInspectionScheduleInfo(
                        service = inspection.name ?: "",
                        date = date.format(simpleDateFormatter),
                        slot = parsedSlot
                    )
                )
            } catch (e: Exception) {
                // Every argument is kept in the failure, so the same save can be issued again.
                flow.failure(
                    InspectionScheduleException(
                        placeId,
                        clientId,
                        pod,
                        ospId,
                        requestCommand,
                        date,
                        slot,
                        tsp,
                        reschedule,
                        e.message
                    )
                )
            }
        }
    }

}
