package ro.galsato.agentia

import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import ro.galsato.agentia.models.TechnicalServiceStatus
import ro.galsato.agentia.ui.technicalservices.inspection.InspectionViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.confirm.InspectionConfirmViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.request.InspectionRequestViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.InspectionScheduleViewModel
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.successOrNull

/** A gas installation's verification: requested, given a date by the distributor's calendar, confirmed. */
class TechnicalServicesJobsTest : AppTestBase() {

    private fun <T> done(flow: () -> DataState<out T>): T {
        await("a result") { flow().let { it is DataState.Success<*> || it is DataState.Failed } }
        return flow().successOrNull ?: throw AssertionError(flow().toString())
    }

    @Test
    fun anInspectionIsRequestedScheduledAndConfirmed() {
        val (place, client, pod) = Triple("5001000002", "1000123456", "DEGSRO000201")
        logIn()
        val request = viewModel(InspectionRequestViewModel::class.java)
        request.loadInspectionInfo(place, client, pod)
        val info = done { request.inspectionInfoFlow.value }
        val service = info.technicalServices.first { it.technicalService.type == "verification" }.technicalService
        request.sendServiceRequest(place, client, pod, service, null, info.dates.first().date, info.intervals.first().interval, info.phone)
        done { request.saveRequestFlow.value }

        val confirm = viewModel(InspectionConfirmViewModel::class.java)
        fun inspection(): InspectionViewModel {
            confirm.loadConfirmInfo(place, client, pod)
            return done { confirm.inspectionFlow.value }
        }
        val requested = inspection()
        assertEquals(TechnicalServiceStatus.INITIATED, requested.status)
        val osp = requested.ospId!!

        val schedule = viewModel(InspectionScheduleViewModel::class.java)
        schedule.loadScheduleInfo(place, client, pod, osp)
        schedule.loadScheduleForDates(place, pod, client, osp, LocalDate.now(), LocalDate.now().plusDays(14))
        await("two weeks") { schedule.availableScheduleDatesFlow.value.successOrNull?.endDate == LocalDate.now().plusDays(14) }
        val slot = schedule.availableScheduleDatesFlow.value.successOrNull!!.dates.values.flatten().first { it.canBeSelected }
        schedule.acceptScheduleDate(place, client, pod, osp, slot.requestCommand!!, slot.date, slot.slot, null, false)
        done { schedule.saveInspectionScheduleFlow.value }
        assertEquals(TechnicalServiceStatus.PLANNED, inspection().status)

        var confirmed: Boolean? = null
        GlobalScope.launch(Dispatchers.Main) { confirmed = confirm.confirmAppointment(place, client, pod, osp) }
        await("confirmed") { confirmed != null }
        assertEquals(confirm.confirmAppointmentFlow.value.toString(), true, confirmed)
        val scheduled = inspection()
        assertEquals(TechnicalServiceStatus.CONFIRMED, scheduled.status)
        assertEquals(slot.date, scheduled.inspectionInfo!!.date)
    }
}
