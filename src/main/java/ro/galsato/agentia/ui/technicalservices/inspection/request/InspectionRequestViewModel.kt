/*
 * Loads the data for requesting an inspection at a consumption place and submits the request.
 * loadInspectionInfo fills placeFlow with the place, and inspectionInfoFlow with the user's phone,
 * the inspection services, the proposal dates and any existing inspection. sendServiceRequest
 * takes every value it needs as arguments, so the screen can only offer choices after loading has
 * filled those flows. The three DataFlow fields are the state observers read, and each starts
 * uninitialized.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.request

import java.time.format.DateTimeFormatter

import javax.inject.Inject

import kotlinx.coroutines.flow.first

import ro.galsato.agentia.appLocale
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.TechnicalService
import ro.galsato.agentia.models.TechnicalServicePackage
import ro.galsato.agentia.models.TechnicalServiceProposalDate
import ro.galsato.agentia.models.TechnicalServiceProposalInterval
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.TechnicalServicesService
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.success

/**
 * Shared with the other files in this package; it gives zero-padded day and month separated by
 * dots, in the app locale.
 */
internal val simpleDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", appLocale)

class InspectionRequestViewModel @Inject constructor(
  private val userService: UserService,
  private val technicalServicesService: TechnicalServicesService,
  private val consumptionPlacesService: ConsumptionPlacesService,
  private val analyticsService: AnalyticsService
) : BaseViewModel<Any>() {
  val inspectionInfoFlow = DataFlow.uninitialized<InspectionInfo>()
  val saveRequestFlow = DataFlow.uninitialized<SaveInspectionRequestInfo>()
  val placeFlow = DataFlow.uninitialized<AccountConsumptionPlace>()

  fun loadInspectionInfo(placeId: String, clientId: String, pod: String) {
    // The place is loaded separately from the inspection info, so one failing does not block the
    // other.
    placeFlow.executeManaged { _, _ ->
      consumptionPlacesService.getConsumptionPlace(placeId, clientId)
    }
    inspectionInfoFlow.execute { flow, _ ->
      val user = userService.awaitUser()
      val services = technicalServicesService.getInspectionServices(placeId, clientId, pod)
      val dates = technicalServicesService.getAvailableProposalDates()

      val inspection = technicalServicesService.getInstallationServicesFlow(
        placeId, clientId, pod
      ).values.first()?.inspection

      flow.success(
        InspectionInfo(
          phone = user.phone ?: "",
          inspectionServices = services,
          availableProposalDates = dates,
          inspection = inspection
        )
      )
    }
  }

  fun sendServiceRequest(
    placeId: String,
    clientId: String,
    pod: String,
    service: TechnicalService,
    technicalServicePackage: TechnicalServicePackage?,
    date: TechnicalServiceProposalDate,
    interval: TechnicalServiceProposalInterval,
    phone: String
  ) {
    saveRequestFlow.execute { flow, _ ->
      try {
        technicalServicesService.requestTechnicalService(
          placeId,
          clientId,
          pod,
          phone,
          date.date,
          interval.interval,
          listOf(service),
          technicalServicePackage?.code,
          technicalServicePackage?.name
        )
        // Runs only after requestTechnicalService returns without throwing, so failed requests are
        // never logged.
        analyticsService.logEvent("technical_service_request") {
          value("type", "inspection")
          value("name", service.name)
          value("interval", interval.interval)
          val dateValue = simpleDateFormatter.format(date.date)
          value("date", dateValue)
        }

        val info = SaveInspectionRequestInfo(
          service = service.name,
          servicePackage = technicalServicePackage?.name,
          date = date.date.format(simpleDateFormatter),
          interval = interval.interval,
          phone = phone
        )

        flow.success(info)
      } catch (e: Exception) {
        // Any exception from the request, the logging or building the result ends here, wrapped
        // with all inputs and only the original message.
        flow.failure(
          InspectionRequestException(
            placeId = placeId,
            clientId = clientId,
            pod = pod,
            service = service,
            technicalServicePackage = technicalServicePackage,
            date = date,
            interval = interval,
            phone = phone,
            message = e.message
          )
        )
      }
    }
  }
}
