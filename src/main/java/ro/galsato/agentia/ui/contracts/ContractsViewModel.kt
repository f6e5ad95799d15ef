/*
 * Builds the two lists of the contracts screen from service flows collected in init. Place rows
 * map one to one with a false flag, and partner rows join each partner with the consumption places
 * whose clientId equals its id.
 */
package ro.galsato.agentia.ui.contracts

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import ro.galsato.agentia.models.ConsumptionPlacePermissionType
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.PartnersService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

@HiltViewModel
class ContractsViewModel @Inject constructor(
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val partnersService: PartnersService,
) : BaseViewModel<Any>() {

    val placesFlow = DataFlow.uninitialized<List<ContractConsumptionPlaceViewModel>>()

    val partnersFlow = DataFlow.uninitialized<List<ContractPartnerViewModel>>()

    init {
        // Each new places emission replaces the whole list, and every row starts with false.
        execute(placesFlow) {
            consumptionPlacesService.contractConsumptionPlaces.collect { places ->
                placesFlow.success(places.map { ContractConsumptionPlaceViewModel(it, false) })
            }
        }

        execute(partnersFlow) {
            // combine waits until both sources have emitted once, then rebuilds all partner rows
            // whenever either side changes.
            combine(partnersService.partners, consumptionPlacesService.consumptionPlaces) { partners, places ->
                partners to places
            }.collect { (partners, places) ->
                // Failures while building the partner list are ignored
                runCatching {
                    success(partners.map {
                        // For a partner with 3 places, 2 of which grant MODIFY_CLIENT_INFO, this
                        // gives placesSize 3 and canModifyInfo false; if no place matches, or the
                        // first match has no contract accounts, first throws and that emission is
                        // dropped.
                        ContractPartnerViewModel(
                            partner = it,
                            placesSize = places.places.count { place -> place.clientId == it.id },
                            canModifyInfo = places.places
                                .filter { place -> place.clientId == it.id }
                                .all { place ->
                                    place.roles.any { role -> role.permissions.any { permission -> permission == ConsumptionPlacePermissionType.MODIFY_CLIENT_INFO } }
                                },
                            marketingAgreement = places.places.first { place -> place.clientId == it.id }
                                .contractAccounts.first().marketingAgreement
                        )
                    })
                }
            }
        }
    }
}
