/*
 * Models a client's consumption place with its contract accounts, address, roles and display data.
 */
package ro.galsato.agentia.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

data class AccountConsumptionPlace(
    val id: String,
    val clientId: String,
    val contractAccounts: List<ConsumptionPlaceContractAccount>,
    val alias: String,
    val address: Address,
    val color: String,
    val avatar: String?,
    val roles: List<ConsumptionPlaceRole>,
) {
    /**
     * Observable Compose state declared outside the constructor, so equals and copy ignore it and
     * a copy starts as false.
     */
    var unpaidInvoicesAlert by mutableStateOf(false)
    /**
     * Joins both ids with an underscore: id 7 and clientId 42 give 7_42.
     */
    val uniqueId = "${id}_${clientId}"
}
