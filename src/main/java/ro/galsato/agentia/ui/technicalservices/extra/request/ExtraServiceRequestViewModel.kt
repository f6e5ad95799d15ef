/*
 * Drives the extra-services request screen. loadServices fills placeFlow and
 * extraServicesInfoFlow. sendServiceRequest posts the chosen services and fills saveRequestFlow.
 * Separately, a coroutine started at construction relays every error from the shared
 * extraServicesErrorInterceptor into extraServicesErrorFlow. retryExtraServices clears that flow
 * and asks the interceptor to retry.
 */
package ro.galsato.agentia.ui.technicalservices.extra.request

import javax.inject.Inject
import kotlinx.coroutines.launch
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.TechnicalService
import ro.galsato.agentia.models.TechnicalServiceProposalDate
import ro.galsato.agentia.models.TechnicalServiceProposalInterval
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.TechnicalServicesService
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.services.extraServicesErrorInterceptor
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.success

class ExtraServiceRequestViewModel @Inject constructor(
    private val userService: UserService,
    private val technicalServicesService: TechnicalServicesService,
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val analyticsService: AnalyticsService
) : BaseViewModel<Any>() {

    /**
     * Receives one failure per error the interceptor emits and stays failed until
     * retryExtraServices resets it.
     */
    val extraServicesErrorFlow: DataFlow<Unit> = DataFlow.uninitialized()
    val extraServicesInfoFlow: DataFlow<ExtraServicesRequestInfo> = DataFlow.uninitialized()
    val saveRequestFlow: DataFlow<SaveExtraServicesRequestInfo> = DataFlow.uninitialized()
    val placeFlow : DataFlow<AccountConsumptionPlace> = DataFlow.uninitialized()

    init {
        launch {
            // Collection begins in init, so errors from any later call through the interceptor
            // reach this flow, whichever screen action triggered them.
            extraServicesErrorInterceptor.errors().collect {
                extraServicesErrorFlow.failure(it.throwable)
            }
        }
    }

    /**
     * Starts two independent loads, so the place can fail while the request info succeeds, or the
     * reverse. preselectedServiceId passes through unchanged, with null meaning none.
     */
    fun loadServices(placeId: String, clientId: String, preselectedServiceId: String?) {
        placeFlow.executeManaged { _, _ ->
            consumptionPlacesService.getConsumptionPlace(placeId, clientId)
        }
        extraServicesInfoFlow.executeManaged { _, _ ->
            val user = userService.awaitUser()
            // Categories, services and dates are fetched one after another, so a failure in any of
            // them fails the whole info load.
            val categories = technicalServicesService.getExtraServicesCategories()
            val services = technicalServicesService.getAllExtraServices()
            val availableDates = technicalServicesService.getAvailableProposalDates()
            ExtraServicesRequestInfo(
                phone = user.phone.orEmpty(),
                categories = categories,
                services = services,
                availableProposalDates = availableDates,
                preselectedServiceId = preselectedServiceId
            )
        }
    }

    /**
     * Sends one request for all given services with a single date and interval, and passes both
     * package fields as null.
     */
    fun sendServiceRequest(
        placeId: String,
        clientId: String,
        pod: String,
        services: List<TechnicalService>,
        date: TechnicalServiceProposalDate,
        interval: TechnicalServiceProposalInterval,
        phone: String
    ) {
        saveRequestFlow.execute { flow, _ ->
            try {
                technicalServicesService.requestTechnicalService(
                    placeId = placeId,
                    clientId = clientId,
                    pod = pod,
                    phone = phone,
                    proposalDate = date.date,
                    proposalInterval = interval.interval,
                    services = services,
                    packageCode = null,
                    packageName = null
                )

                // Logs one analytics event per service, only after the request call has returned.
                // With two services, two events share the same type, interval and date.
                services.forEach { service ->
                    analyticsService.logEvent("technical_service_request") {
                        value("type", "extra")
                        value("name", service.name)
                        value("interval", interval.interval)
                        value("date", simpleDateFormatter.format(date.date))
                    }
                }

                // The success payload holds the service names, the date formatted with the same
                // formatter, the interval string and the phone.
                flow.success(
                    SaveExtraServicesRequestInfo(
                        services.map { it.name },
                        date.date.format(simpleDateFormatter),
                        interval.interval,
                        phone
                    )
                )
            } catch (e: Exception) {
                // Catches any exception from the request, the logging or the formatting. The
                // wrapped failure carries every input and the original message, which may be null.
                flow.failure(ExtraServicesRequestException(placeId, clientId, pod, services, date, interval, phone, e.message))
            }
        }
    }

    /**
     * Clears the error state before retries run, so a new error from a retried call shows as a
     * fresh failure.
     */
    fun retryExtraServices() {
        extraServicesErrorFlow.reset()
        extraServicesErrorInterceptor.retryAll()
    }
}
