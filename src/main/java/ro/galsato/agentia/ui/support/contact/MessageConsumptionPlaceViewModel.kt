/*
 * Adapts a consumption place into a dropdown option keyed by the place id, and builds one contract
 * option for each of the place's contracts, all sharing the same Context.
 */
package ro.galsato.agentia.ui.support.contact

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ro.galsato.agentia.models.ContractConsumptionPlace
import ro.galsato.agentia.ui.views.fields.DropdownOption

data class MessageConsumptionPlaceViewModel(
    val context: Context,
    val place: ContractConsumptionPlace,
) : DropdownOption {
    override val id: String = place.id

    /**
     * An empty alias falls back to the formatted address; any non-empty alias is shown as it is.
     */
    override val title: String = if (place.alias.isEmpty()) {
        place.address.formattedAddress
    } else {
        place.alias
    }

    override var selected by mutableStateOf(false)

    /**
     * Mapped once at construction, keeping the order of place.contracts.
     */
    val contracts = place.contracts.map { MessageContractViewModel(context, it) }

}
