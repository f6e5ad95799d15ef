/*
 * Adapts a ConsumptionPlace into a list-row model. Identity, contracts and a formatted address are
 * computed once from the place. Selection, alias, expansion and checkbox visibility are held in
 * Compose mutable state, so writing those properties triggers recomposition wherever they are
 * read. toSelectedConsumptionPlace pairs the place id with the current alias.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import ro.galsato.agentia.models.ConsumptionPlace
import ro.galsato.agentia.models.ConsumptionPlaceGreenBillInfo
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.SelectedConsumptionPlace
import ro.galsato.agentia.models.SimpleContract

/**
 * Equality and hashing use only place, so rows compare by place regardless of their mutable state.
 */
data class ConsumptionPlaceItemViewModel(val place: ConsumptionPlace) {
    private val selectedState = mutableStateOf(false)
    private val nameState = mutableStateOf("")
    private val expandedState = mutableStateOf(false)
    private val selectedCheckboxHiddenState = mutableStateOf(false)

    val id: String = place.id
    val clientId: String = place.clientId
    val contracts: List<SimpleContract> = place.contracts
    /**
     * Repeated divisions collapse to one entry.
     */
    val divisions: Set<ContractDivision> = contracts.map { it.contractDivision }.toSet()
    val contractAccountNumbers: Set<String> = contracts.map { it.contractAccountNumber }.toSet()
    /**
     * The building gets a leading space only when it is non-null, so the result is "Main 5 City"
     * without one and "Main 5 B City" with one.
     */
    val address: String = "${place.street} ${place.streetNo}${place.building?.let { " $it" } ?: ""} ${place.city}"

    val greenBillStatuses: List<ConsumptionPlaceGreenBillInfo>? = place.greenBillStatuses

    var selected: Boolean
        get() = selectedState.value
        set(value) {
            selectedState.value = value
        }
    var name: String
        get() = nameState.value
        set(value) {
            nameState.value = value
        }
    var expanded: Boolean
        get() = expandedState.value
        set(value) {
            expandedState.value = value
        }
    var selectedCheckboxHidden: Boolean
        get() = selectedCheckboxHiddenState.value
        set(value) {
            selectedCheckboxHiddenState.value = value
        }

    fun toSelectedConsumptionPlace() = SelectedConsumptionPlace(
        id = place.id,
        alias = name,
    )
}
