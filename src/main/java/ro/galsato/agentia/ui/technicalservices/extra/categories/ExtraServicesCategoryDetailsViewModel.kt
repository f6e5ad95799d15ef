/*
 * View model holding two pieces of screen state: the personal-data agreement for the active
 * consumption place, and the details of one extra-services category. At start it reads the active
 * place and derives the extra-services permission from its roles. It then fetches the divisions to
 * take the pod of the first gas division, and subscribes to the agreement stream. Divisions and
 * agreement errors set `agreementFlow` to failure. Retry methods only mark a flow loading and ask
 * a service to reload, so the results must arrive through the subscriptions made at start.
 */
package ro.galsato.agentia.ui.technicalservices.extra.categories

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ro.galsato.agentia.models.ConsumptionPlacePermissionType
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.ServicesPersonalDataAgreement
import ro.galsato.agentia.services.TechnicalCategoriesException
import ro.galsato.agentia.services.TechnicalServicesService
import ro.galsato.agentia.services.extraServicesErrorInterceptor
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.technicalservices.TechnicalServicesAgreementLoadException
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.loading
import ro.galsato.agentia.utils.success

class ExtraServicesCategoryDetailsViewModel @Inject constructor(
    private val technicalServicesService: TechnicalServicesService,
    private val consumptionPlacesService: ConsumptionPlacesService,
) : BaseViewModel<Any>() {

    val agreementFlow = DataFlow.uninitialized<ServicesPersonalDataAgreement?>()

    val categoryDetailsFlow = DataFlow.uninitialized<CategoryDetails>()

    /**
     * Stays true when there is no active place, because the agreement load returns before the
     * permission is read.
     */
    var canRequestExtraServices by mutableStateOf(true)

    init {
        // Only `TechnicalCategoriesException` errors reach `categoryDetailsFlow`; other
        // intercepted errors are ignored here.
        launch { extraServicesErrorInterceptor.errors().collect { error ->
            val throwable = error.throwable
            if (throwable is TechnicalCategoriesException) {
                categoryDetailsFlow.failure(throwable)
            }
        } }
        agreementFlow.execute { flow, scope ->
            val place = consumptionPlacesService.consumptionPlaces.first().activePlace
            // With no active place, the agreement resolves to a successful null and nothing else
            // is requested.
            if (place == null) {
                flow.success(null)
                return@execute
            }
            // True if any role grants `REQUEST_EXTRA_SERVICES`; for example, roles with
            // permissions [] and [REQUEST_EXTRA_SERVICES] give true.
            canRequestExtraServices = place.roles
                .map { it.permissions }
                .flatten()
                .contains(ConsumptionPlacePermissionType.REQUEST_EXTRA_SERVICES)

            val divisionsFlow = consumptionPlacesService.getDivisions(place.id, place.clientId)
            // Launched before `first()` below suspends, so a divisions error still reaches
            // `agreementFlow` while that wait goes on.
            divisionsFlow.errors
                .onEach {
                    flow.failure(
                        ExtraServicesCategoryDetailsDivisionsException(place.id, place.clientId, it))
                }
                .launchIn(scope)

            val divisions = divisionsFlow.values.first()
            // Null divisions or no gas division leave `pod` null, and the agreement is still
            // requested with it.
            val installation = divisions?.gasDivisions?.firstOrNull()
            val pod = installation?.pod
            val agreementRequestFlow = technicalServicesService.getServicesAgreementFlow(place.id, place.clientId, pod)
            agreementRequestFlow.errors
                .onEach {
                    flow.failure(
                        TechnicalServicesAgreementLoadException(place.id, place.clientId, pod, it))
                }
                .launchIn(scope)
            // Every emitted agreement replaces the value, including ones produced by a later
            // reload.
            agreementRequestFlow.values
                .onEach { agreement -> flow.success(agreement) }
                .launchIn(scope)
        }
    }

    fun retryAgreement(placeId: String, clientId: String, pod: String?) {
        agreementFlow.loading()
        technicalServicesService.reloadServicesAgreement(placeId, clientId, pod)
    }

    fun retryDivisions(placeId: String, clientId: String) {
        // Divisions only feed the agreement load, so a divisions retry shows `agreementFlow` as
        // loading.
        agreementFlow.loading()
        consumptionPlacesService.reloadDivisions(placeId, clientId)
    }

    fun retryExtraServices() {
        categoryDetailsFlow.loading()
        extraServicesErrorInterceptor.retryAll()
    }

    fun loadCategoryDetails(categoryId: String) {
        categoryDetailsFlow.executeManaged { _, _ ->
            val category = technicalServicesService.getExtraServicesCategories().first { it.id == categoryId }
            val extraServices = technicalServicesService.getExtraServices(categoryId)
            CategoryDetails(category = category, services = extraServices)
        }
    }

}
