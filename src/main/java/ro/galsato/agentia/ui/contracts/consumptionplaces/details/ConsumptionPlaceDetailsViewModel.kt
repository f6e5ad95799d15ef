/*
 * Backs a consumption place details screen by loading the place, its partner details, icon options
 * and green bill statuses, then applying alias, icon and delete actions through the services. Each
 * action reads the loaded place from placeFlow and returns early unless it holds a success value,
 * so loadConsumptionPlace has to succeed first. Alias and icon edits patch placeFlow by copying
 * the loaded value instead of reloading it. Each operation passes its own DataFlow to execute or
 * executeManaged from BaseViewModel, so the screen can observe each action separately.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import javax.inject.Inject
import kotlinx.coroutines.flow.first
import ro.galsato.agentia.models.ConsumptionPlaceAvatarOption
import ro.galsato.agentia.models.ConsumptionPlaceColorOption
import ro.galsato.agentia.models.ConsumptionPlacePermissionType
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlaceIconOptions
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.PartnersService
import ro.galsato.agentia.services.WidgetsService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.contracts.ContractConsumptionPlaceViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.isUninitialized
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.success

class ConsumptionPlaceDetailsViewModel @Inject constructor(
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val partnersService: PartnersService,
    private val widgetsService: WidgetsService,
    private val analyticsService: AnalyticsService,
) : BaseViewModel<Any>() {
    val placeFlow = DataFlow.uninitialized<ContractConsumptionPlaceDetailsViewModel>()
    val iconOptionsFlow = DataFlow.uninitialized<ConsumptionPlaceIconOptions>()
    val saveAliasFlow = DataFlow.uninitialized<Unit>()
    val saveIconFlow = DataFlow.uninitialized<Unit>()
    val deleteFlow = DataFlow.uninitialized<Boolean>()
    /**
     * Replaced on every load with the service's current contract places, each wrapped with false
     * as the second argument.
     */
    var consumptionPlaces: List<ContractConsumptionPlaceViewModel> = listOf()

    /**
     * Skips the work once placeFlow is no longer uninitialized, unless reload is true.
     */
    fun loadConsumptionPlace(id: String, clientId: String, reload: Boolean = false) {
        if (!placeFlow.value.isUninitialized && !reload) return
        execute(placeFlow) {
            val fullConsumptionPlace = consumptionPlacesService.getConsumptionPlace(id, clientId)
            // Two lookups for the same id: the full place supplies roles and the clientId for
            // green bill statuses, while the contract place feeds the details model and the
            // partner lookup.
            val consumptionPlace = consumptionPlacesService.getContractConsumptionPlace(id, clientId)
            val consumptionPlaceDetails =
                partnersService.getPartnerDetails(consumptionPlace.clientId)
            val iconOptions = consumptionPlacesService.getIconOptions()
            consumptionPlaces =
                consumptionPlacesService.contractConsumptionPlaces.first()
                    .map { ContractConsumptionPlaceViewModel(it, false) }
            // Icon options are published before collecting statuses, so they are available while
            // statuses are still awaited.
            iconOptionsFlow.success(iconOptions)
            // Every emitted status list rebuilds the details and publishes success again, so
            // placeFlow can change several times within one load.
            widgetsService.getGreenBillStatuses(id, fullConsumptionPlace.clientId).collect {
                // The contract can be downloaded if any role grants the permission
                val canDownloadContract = fullConsumptionPlace.roles
                    .map { role ->
                        role.permissions
                    }
                    .flatten()
                    .contains(ConsumptionPlacePermissionType.DOWNLOAD_CONTRACT)
                success(
                    ContractConsumptionPlaceDetailsViewModel(
                        consumptionPlace,
                        consumptionPlaceDetails,
                        it,
                        canDownloadContract
                    )
                )
            }
        }
    }

    fun changeAlias(alias: String) {
        val placeValue = placeFlow.value.successOrNull ?: return
        execute(saveAliasFlow) {
            consumptionPlacesService.changeConsumptionPlaceAlias(placeValue.id, placeValue.clientId, alias)
            // Reread inside the block so the update copies the latest loaded value rather than the
            // snapshot taken on entry.
            val placeViewModel = placeFlow.value.success
            analyticsService.logEvent("update_alias_consumption_place") {
                value("source", "consumption_place_details")
                // Checked against the alias before the local update below, so an empty old alias
                // logs "add" and any other logs "change".
                value("type", if (placeViewModel.alias.isEmpty()) "add" else "change")
            }
            placeFlow.success(placeViewModel.copy(place = placeViewModel.place.copy(alias = alias)))
            reset()
        }
    }

    fun changeIcon(color: ConsumptionPlaceColorOption, avatar: ConsumptionPlaceAvatarOption) {
        val placeValue = placeFlow.value.successOrNull ?: return
        // Errors are caught here and wrapped in PlaceIconSaveException with the chosen color and
        // avatar.
        executeManaged(saveIconFlow) {
            try {
                consumptionPlacesService.changeConsumptionPlaceIcon(
                    placeValue.id,
                    placeValue.clientId,
                    color.id,
                    avatar.id
                )
                analyticsService.logEvent("update_icon_consumption_place") {
                    value("source", "consumption_place_details")
                    value("icon", avatar.name)
                    value("color", color.color)
                }
                val placeViewModel = placeFlow.value.success
                // Copies both the display values and their ids, so the screen shows the new icon
                // without a reload.
                placeFlow.success(
                    placeViewModel.copy(
                        place = placeViewModel.place.copy(
                            color = color.color,
                            colorId = color.id,
                            avatar = avatar.iconUrl,
                            avatarId = avatar.id,
                        )
                    )
                )
            } catch (ex: Exception) {
                failure(PlaceIconSaveException(color, avatar, ex))
            }
        }
    }

    fun deletePlace() {
        val placeValue = placeFlow.value.successOrNull ?: return
        // id and clientId are captured before execute, so the delete uses the place loaded at call
        // time.
        val id = placeValue.id
        val clientId = placeValue.clientId
        execute(deleteFlow) {
            consumptionPlacesService.deleteConsumptionPlace(id, clientId)

            // After deleting, true means other places remain and false means the list is now
            // empty.
            val places = consumptionPlacesService.contractConsumptionPlaces.first()
            success(places.isNotEmpty())
        }
    }

    fun downloadContract(number: String, url: String, division: String) {
        // Not tracked by any DataFlow; the event logged afterwards records only the division.
        consumptionPlacesService.downloadContract(number, url)
        analyticsService.logEvent("contract") {
            value("division", division)
        }
    }
}
