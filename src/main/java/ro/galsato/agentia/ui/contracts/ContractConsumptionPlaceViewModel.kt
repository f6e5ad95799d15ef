/*
 * Adapts a consumption place for the UI, copying its fields once at construction.
 */
package ro.galsato.agentia.ui.contracts

import ro.galsato.agentia.models.ContractConsumptionPlace

data class ContractConsumptionPlaceViewModel(
    private val place: ContractConsumptionPlace,
    private val hasDownloadPermission: Boolean
) {
    val id = place.id
    val clientId = place.clientId
    val alias = place.alias
    val address = place.address
    /**
     * Each contract gets no mailing address or green-bill status, only the place's download
     * permission.
     */
    val contracts = place.contracts.map { ContractViewModel(it, null, null, hasDownloadPermission) }
    val contractAccountNumbers = place.contracts.map { it.accountNumber }
    val color = place.color
    val avatar = place.avatar
}
